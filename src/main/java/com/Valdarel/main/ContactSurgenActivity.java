/*
 * Shows the team as a list of names and opens a profile screen for the tapped one. StaffAsyncTask,
 * also used by AskDiticianActivity, checks connectivity, then fetches and parses a menu's staff in
 * the background. It calls onStaff only with a non-empty list. Here onStaff stores that list in
 * the static GetResponceArray and builds the name rows in the same order, so a list position is
 * also an index into that array.
 */
package com.Valdarel.main;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Valdarel.objModel.Ditician_Bean;
import com.Valdarel.util.AppConstants;
import com.Valdarel.util.AppUtility;
import com.Valdarel.webService.BariAppParser;
import com.Valdarel.webService.CommonPostMethodBarriapp;

import java.util.ArrayList;

/**
 * "Our Team": the clinic's team from socialWorker; a tap opens SurgeonViewProfile, which reads
 * the tapped member from GetResponceArray at view_profile_position.
 */
public class ContactSurgenActivity extends BaseActivity {

	static final String TEAM_MENU_ID = "4";
	/**
	 * Static so the profile screen can read it. Each successful fetch replaces it whole; a fetch
	 * that fails or returns nothing leaves it as it was.
	 */
	public static ArrayList<Ditician_Bean> GetResponceArray = new ArrayList<Ditician_Bean>();
	static int view_profile_position = 0;
	private ListView listViewData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.bari_list_layout, null);
		ll_BaseWorking.addView(ll_Work);
		((TextView) ll_Work.findViewById(R.id.bari_list_txtTitle)).setText(AppConstants.CURRENT_TITLE);
		listViewData = (ListView) ll_Work.findViewById(R.id.bari_list_listView);
		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
				// Set before the profile starts, because that screen reads the member from this
				// position.
				view_profile_position = arg2;
				startActivity(new Intent(ContactSurgenActivity.this, SurgeonViewProfile.class));
			}
		});
		new StaffAsyncTask(this, TEAM_MENU_ID) {
			@Override
			void onStaff(ArrayList<Ditician_Bean> staff) {
				GetResponceArray = staff;
				ArrayList<String> names = new ArrayList<String>();
				for (Ditician_Bean bean : staff) {
					names.add(bean.getName());
				}
				listViewData.setAdapter(new ArrayAdapter<String>(ContactSurgenActivity.this, R.layout.bari_row,
						R.id.bari_row_text, names));
			}
		}.start();
	}

	/**
	 * Fetches the staff list of a socialWorker menu with a progress dialog; onStaff gets a
	 * non-empty list. Offline, shows the connection message instead.
	 */
	abstract static class StaffAsyncTask extends AsyncTask<Void, Void, ArrayList<Ditician_Bean>> {
		/**
		 * The activity hosts the progress dialog and the popups, and is the context for the
		 * connectivity check.
		 */
		private final Activity mActivity;
		private final String mMenuID;
		private ProgressDialog mProgressDialog;

		StaffAsyncTask(Activity activity, String menuID) {
			mActivity = activity;
			mMenuID = menuID;
		}

		void start() {
			if (AppUtility.isConnectivityAvailable(mActivity)) {
				// execute is reached only when online. An AsyncTask can run only once, so each
				// start needs a new instance.
				execute();
			} else {
				AppUtility.showDoalogPopUp(mActivity, "The application requires working internet connection.");
			}
		}

		abstract void onStaff(ArrayList<Ditician_Bean> staff);

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(mActivity, "", "Loading...", true);
		}

		@Override
		protected ArrayList<Ditician_Bean> doInBackground(Void... params) {
			try {
				return new BariAppParser().getSocialWorkerModelParse(new CommonPostMethodBarriapp().socialWorker("52", mMenuID));
			} catch (Exception e) {
				// Request and parse failures both become null. onPostExecute treats that like an
				// empty list: the dialog closes and onStaff is skipped.
				return null;
			}
		}

		@Override
		protected void onPostExecute(ArrayList<Ditician_Bean> result) {
			mProgressDialog.dismiss();
			if (result != null && result.size() > 0) {
				onStaff(result);
			}
		}
	}
}
