package com.app.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SlidingDrawer;

/** The height picker's drawer: a SlidingDrawer (handle and content ids given in the layout). */
public class MultiDirectionSlidingDrawer extends SlidingDrawer {
	public MultiDirectionSlidingDrawer(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
