// Stand-in for the android-wheel library's ArrayWheelAdapter (kankan.wheel.widget.adapters), which no
// registry serves: makes one TextView per array item for WheelView.
package kankan.wheel.widget.adapters;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ArrayWheelAdapter<T> {
	private final Context context;
	private final T[] items;
	private int textSize = 24;

	public ArrayWheelAdapter(Context context, T[] items) {
		this.context = context;
		this.items = items;
	}

	public int getItemsCount() {
		return items.length;
	}

	public void setTextSize(int textSize) {
		this.textSize = textSize;
	}

	protected void configureTextView(TextView view) {
		view.setTextColor(Color.BLACK);
		view.setGravity(Gravity.CENTER);
		view.setTextSize(textSize);
		view.setPadding(0, 8, 0, 8);
	}

	/**
	 * An index outside the array throws here, whereas the android-wheel library's text adapter
	 * returns null for it.
	 */
	public View getItem(int index, View cachedView, ViewGroup parent) {
		TextView view = cachedView instanceof TextView ? (TextView) cachedView : new TextView(context);
		configureTextView(view);
		view.setText(String.valueOf(items[index]));
		return view;
	}
}
