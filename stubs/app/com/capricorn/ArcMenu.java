// Stand-in for the ArcMenu widget library (com.capricorn.ArcMenu), which no registry serves: a centre
// button at the bottom middle with the added items laid on a half circle above it. doExpand shows the
// items, a tap on an item runs its listener, a tap on the centre button closes the menu and its dialog.
package com.capricorn;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

public class ArcMenu extends ViewGroup {
	private final ImageView centre;
	private Dialog dialog;

	public ArcMenu(Context context, AttributeSet attrs) {
		super(context, attrs);
		centre = new ImageView(context);
		centre.setImageResource(android.R.drawable.ic_input_add);
		centre.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				for (int i = 1; i < getChildCount(); i++) {
					getChildAt(i).setVisibility(INVISIBLE);
				}
				if (dialog != null) {
					dialog.dismiss();
				}
			}
		});
		addView(centre);
	}

	public void addItem(View item, OnClickListener listener) {
		item.setOnClickListener(listener);
		item.setVisibility(INVISIBLE);
		addView(item);
	}

	/** The dialog holding this menu: closing the menu dismisses it. */
	public void setDialog(Dialog dialog, Activity activity) {
		this.dialog = dialog;
	}

	public void doExpand() {
		for (int i = 1; i < getChildCount(); i++) {
			getChildAt(i).setVisibility(VISIBLE);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		measureChildren(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
				getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int cx = (r - l) / 2;
		int cy = (b - t) - centre.getMeasuredHeight();
		int items = getChildCount() - 1;
		int radius = Math.min(cx, cy) * 3 / 4;
		place(centre, cx, cy);
		for (int i = 0; i < items; i++) {
			double angle = Math.PI + (items == 1 ? Math.PI / 2 : Math.PI * i / (items - 1));
			place(getChildAt(i + 1), cx + (int) (radius * Math.cos(angle)), cy + (int) (radius * Math.sin(angle)));
		}
	}

	private static void place(View child, int x, int y) {
		int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
		child.layout(x - w / 2, y - h / 2, x - w / 2 + w, y - h / 2 + h);
	}
}
