/*
 * Shows the push messages that PushMessageReceiver stored in shared preferences as a list, one row
 * per message with its title and text on two lines. The array is read once in onCreate. The
 * adapter and the click listener both index into that same mMessages, so a list position is also
 * the array index. Tapping a row that has a url starts BariWebViewActivity with the url under
 * B_KEY_URL; tapping a row without one does nothing.
 */
package com.Valdarel.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the kept push messages; a tap on one with a url opens it in BariWebViewActivity.
 */
public class PushMessageListActivity extends BaseActivity {

	/**
	 * Snapshot of the stored messages taken in onCreate; messages received while the screen is
	 * open are not added until it is created again.
	 */
	private JSONArray mMessages;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.bari_list_layout, null);
		ll_BaseWorking.addView(ll_Work);
		((TextView) ll_Work.findViewById(R.id.bari_list_txtTitle)).setText(DashboardActivity.List_Noti_Message.toUpperCase());
		ListView listView = (ListView) ll_Work.findViewById(R.id.bari_list_listView);
		mMessages = PushMessageReceiver.getMessages(this);
		listView.setAdapter(new MessageAdapter());
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The receiver stores a missing url by leaving the key out, and optString then
				// returns an empty string, so such rows fail the length check and open nothing.
				String url = mMessages.optJSONObject(position).optString("url");
				if (url.length() > 0) {
					Intent intent = new Intent(PushMessageListActivity.this, BariWebViewActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("B_KEY_URL", url);
					intent.putExtras(bundle);
					startActivity(intent);
				}
			}
		});
	}

	private class MessageAdapter extends BaseAdapter {
		/**
		 * Counts the snapshot taken in onCreate, not the live preference.
		 */
		public int getCount() {
			return mMessages.length();
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * The row text is the title, a newline, then the message; a missing field shows as an
		 * empty string.
		 */
		public View getView(int position, View convertView, ViewGroup parent) {
			View rowView = getLayoutInflater().inflate(R.layout.bari_row, parent, false);
			JSONObject message = mMessages.optJSONObject(position);
			((TextView) rowView.findViewById(R.id.bari_row_text))
					.setText(message.optString("title") + "\n" + message.optString("message"));
			return rowView;
		}
	}
}
