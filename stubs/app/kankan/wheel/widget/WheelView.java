// Stand-in for the android-wheel library's WheelView (kankan.wheel.widget), which no registry serves:
// a scrolling vertical list of the adapter's items; tapping an item makes it the current one.
package kankan.wheel.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class WheelView extends ScrollView {
	private static final int SELECTED_COLOR = 0xFFB0D8F0;
	private final LinearLayout list;
	private int currentItem;

	public WheelView(Context context, AttributeSet attrs) {
		super(context, attrs);
		list = new LinearLayout(context);
		list.setOrientation(LinearLayout.VERTICAL);
		addView(list);
	}

	public void setViewAdapter(ArrayWheelAdapter<?> adapter) {
		list.removeAllViews();
		for (int i = 0; i < adapter.getItemsCount(); i++) {
			final int index = i;
			View item = adapter.getItem(i, null, list);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					select(index);
				}
			});
			list.addView(item);
		}
		select(0);
	}

	public int getCurrentItem() {
		return currentItem;
	}

	private void select(int index) {
		currentItem = index;
		for (int i = 0; i < list.getChildCount(); i++) {
			list.getChildAt(i).setBackgroundColor(i == index ? SELECTED_COLOR : Color.TRANSPARENT);
		}
	}
}
