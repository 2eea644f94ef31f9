package com.jalvorio.solution.activity.slidemenu;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.FrameLayout;

/**
 * Holds the menu (behind) and the content (above). When the menu shows, the content slides right
 * so that only behindOffset of it stays in view, with the shadow drawn at the menu's edge.
 */
public class SlidingMenu extends ViewGroup {
	public static final int TOUCHMODE_FULLSCREEN = 1;

	final FrameLayout mBehind, mAbove;
	private Drawable mShadowDrawable;
	private int mShadowWidth, mBehindOffset, mTouchModeAbove;
	private float mFadeDegree, mDownX;
	private boolean mMenuShowing, mGestureDone;

	public SlidingMenu(Context context) {
		super(context);
		mBehind = new FrameLayout(context);
		mAbove = new FrameLayout(context);
		// The content takes the touches it covers, so none fall through to the menu behind it.
		mAbove.setClickable(true);
		addView(mBehind);
		addView(mAbove);
	}

	public void setShadowWidthRes(int resId) {
		mShadowWidth = getResources().getDimensionPixelSize(resId);
	}

	public void setShadowDrawable(int resId) {
		mShadowDrawable = getResources().getDrawable(resId);
	}

	public void setBehindOffsetRes(int resId) {
		mBehindOffset = getResources().getDimensionPixelSize(resId);
		requestLayout();
	}

	/** How far the menu is faded while it is coming in (0 none, 1 fully). */
	public void setFadeDegree(float fadeDegree) {
		mFadeDegree = fadeDegree;
	}

	/** TOUCHMODE_FULLSCREEN: a sideways swipe anywhere on the content opens or closes the menu. */
	public void setTouchModeAbove(int touchMode) {
		mTouchModeAbove = touchMode;
	}

	public void toggle() {
		mMenuShowing = !mMenuShowing;
		mBehind.setAlpha(mMenuShowing ? 1 - mFadeDegree : 1);
		mBehind.animate().alpha(1);
		mAbove.animate().translationX(mMenuShowing ? getWidth() - mBehindOffset : 0)
				.setUpdateListener(a -> invalidate());
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec), height = MeasureSpec.getSize(heightMeasureSpec);
		setMeasuredDimension(width, height);
		int exactHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
		mBehind.measure(MeasureSpec.makeMeasureSpec(Math.max(0, width - mBehindOffset), MeasureSpec.EXACTLY), exactHeight);
		mAbove.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), exactHeight);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		mBehind.layout(0, 0, mBehind.getMeasuredWidth(), b - t);
		mAbove.layout(0, 0, r - l, b - t);
		if (mMenuShowing)
			mAbove.setTranslationX(r - l - mBehindOffset);
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		super.dispatchDraw(canvas);
		int edge = (int) mAbove.getTranslationX();
		if (mShadowDrawable != null && edge > 0) {
			mShadowDrawable.setBounds(edge - mShadowWidth, 0, edge, getHeight());
			mShadowDrawable.draw(canvas);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownX = ev.getX();
			mGestureDone = false;
			// While the menu shows, touches on the strip of content left in view belong to the menu.
			return mMenuShowing && mDownX >= mAbove.getTranslationX();
		}
		return swipe(ev);
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		// A tap on the strip of content closes the menu.
		if (!swipe(ev) && !mGestureDone && mMenuShowing && ev.getActionMasked() == MotionEvent.ACTION_UP)
			toggle();
		return true;
	}

	/** In full-screen touch mode a sideways swipe toward the other state toggles, once per gesture. */
	private boolean swipe(MotionEvent ev) {
		float dx = ev.getX() - mDownX;
		if (mGestureDone || mTouchModeAbove != TOUCHMODE_FULLSCREEN || ev.getActionMasked() != MotionEvent.ACTION_MOVE
				|| Math.abs(dx) <= ViewConfiguration.get(getContext()).getScaledTouchSlop() || (dx > 0) == mMenuShowing)
			return false;
		mGestureDone = true;
		toggle();
		return true;
	}
}
