/*
 * Fetches the current month's events in a background task and shows one three-line row per event.
 * onCreate starts CalenderAsyncTask only when connectivity is available. doInBackground builds the
 * row strings into mEventRows. onPostExecute then runs on the UI thread, dismisses the progress
 * dialog and hands the rows to the list.
 */
package com.Valdarel.main;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Valdarel.objModel.LocalEventBean;
import com.Valdarel.util.AppUtility;
import com.Valdarel.webService.BariAppParser;
import com.Valdarel.webService.CommonPostMethodBarriapp;

import java.util.ArrayList;
import java.util.Calendar;

/**
 * This month's clinic events, each with its title, date, time and venue.
 */
public class CalenderActivity extends BaseActivity {

	private ListView listViewEvents;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.bari_list_layout, null);
		ll_BaseWorking.addView(ll_Work);
		((TextView) ll_Work.findViewById(R.id.bari_list_txtTitle)).setText(DashboardActivity.List_Calendar.toUpperCase());
		listViewEvents = (ListView) ll_Work.findViewById(R.id.bari_list_listView);
		if (AppUtility.isConnectivityAvailable(this)) {
			new CalenderAsyncTask().execute();
		} else {
			AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
		}
	}

	class CalenderAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		/**
		 * Filled on the background thread and read only after it finishes, in onPostExecute.
		 */
		private ArrayList<String> mEventRows = new ArrayList<String>();

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(CalenderActivity.this, "", "Loading...", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Calendar.MONTH counts from 0, which is why 1 is added: January of year Y goes
				// out as "1-Y".
				Calendar now = Calendar.getInstance();
				// The month is sent as "M-YYYY", as the dashboard asks for it.
				String response = new CommonPostMethodBarriapp().localNotification("52",
						(now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.YEAR));
				for (LocalEventBean event : new BariAppParser().getLocalNotificationParse(CalenderActivity.this, response)) {
					// Each row is the title, then date and time separated by two spaces, then the
					// venue, joined with newlines.
					mEventRows.add(event.getTitle() + "\n" + event.getDate() + "  " + event.getTime() + "\n" + event.getVenue());
				}
			} catch (Exception e) {
				// A failure is only logged. Rows added before it stay, and the list shows whatever
				// was collected, possibly nothing.
				Log.e("Error", " In CalenderAsyncTask :: doInBackground " + e.toString());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			mProgressDialog.dismiss();
			listViewEvents.setAdapter(new ArrayAdapter<String>(CalenderActivity.this, R.layout.bari_row, R.id.bari_row_text, mEventRows));
		}
	}
}
