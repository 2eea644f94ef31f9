/*
 * Makes a SlidingMenu the activity's whole window. Layout ids passed to setContentView go into the
 * above pane, and setBehindContentView fills the menu pane.
 */
package com.jalvorio.solution.activity.slidemenu;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/** A FragmentActivity whose window is a SlidingMenu: the content above, the menu behind. */
public class SlidingFragmentActivity extends FragmentActivity {
	private SlidingMenu mSlidingMenu;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mSlidingMenu = new SlidingMenu(this);
		// Calls super because this class's own setContentView redirects into the menu. onCreate
		// must run before setContentView(int), or mSlidingMenu is still null.
		super.setContentView(mSlidingMenu);
	}

	@Override
	public void setContentView(int layoutResID) {
		getLayoutInflater().inflate(layoutResID, mSlidingMenu.mAbove);
	}

	public void setBehindContentView(int layoutResID) {
		getLayoutInflater().inflate(layoutResID, mSlidingMenu.mBehind);
	}

	public SlidingMenu getSlidingMenu() {
		return mSlidingMenu;
	}

	public void toggle() {
		mSlidingMenu.toggle();
	}
}
