/*
 * Saves a weight for a date. onCreate sets mDate to today's log-format date and shows it. The save
 * button posts the typed weight with mDate through AddWeightAsyncTask when a network is available,
 * and the chart button opens ChartPage. The date, the weight field and the chart button are
 * protected, so a subclass can replace the date and prefill the weight after super.onCreate.
 * onWeightSaved runs only when the server answers success.
 */
package com.Valdarel.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.Valdarel.util.AppUtility;
import com.Valdarel.util.BariAppUtils;
import com.Valdarel.util.PreferenceUtils;
import com.Valdarel.webService.CommonPostMethodBarriapp;

import org.json.JSONObject;

/**
 * Weigh me: today's weight is posted to addWeight; the chart button opens ChartPage.
 * WeightEditActivity reuses this screen for one chart entry.
 */
public class WeighMe extends BaseActivity {

	/**
	 * Read when the task runs, so a subclass may change it after super.onCreate and that date is
	 * the one posted.
	 */
	protected String mDate;
	protected TextView txtViewDate;
	protected EditText editTextWeight;
	protected Button btnViewChart;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_BaseWorking.addView(getLayoutInflater().inflate(R.layout.weigh_me_layout, null));
		txtViewDate = (TextView) findViewById(R.id.weigh_me_date);
		editTextWeight = (EditText) findViewById(R.id.weigh_me_weight);
		btnViewChart = (Button) findViewById(R.id.weigh_me_chart_btn);
		// Index 1 is the MM/dd/yyyy log form, which is both shown and sent.
		mDate = BariAppUtils.getCurrentDate(0)[1];
		txtViewDate.setText(mDate);
		findViewById(R.id.weigh_me_save_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppUtility.isConnectivityAvailable(WeighMe.this)) {
					// The weight is only trimmed here; whether it is valid is decided by the
					// server's reply.
					new AddWeightAsyncTask().execute(editTextWeight.getText().toString().trim());
				} else {
					AppUtility.showDoalogPopUp(WeighMe.this, "The application requires working internet connection.");
				}
			}
		});
		btnViewChart.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(WeighMe.this, ChartPage.class));
			}
		});
	}

	/** Called when addWeight accepted the weight. */
	protected void onWeightSaved() {
		AppUtility.showDoalogPopUp(this, "Your weight has been saved.");
	}

	class AddWeightAsyncTask extends AsyncTask<String, Void, String> {
		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(WeighMe.this, "", "Loading...", true);
		}

		@Override
		protected String doInBackground(String... weight) {
			// Any failure (network, unparsable reply, or no response or message field) becomes an
			// empty string, which onPostExecute treats as not saved.
			try {
				return new JSONObject(new CommonPostMethodBarriapp().addWeight("52", PreferenceUtils.getUserID(WeighMe.this),
						weight[0], mDate)).getJSONObject("response").getString("message");
			} catch (Exception e) {
				return "";
			}
		}

		@Override
		protected void onPostExecute(String message) {
			mProgressDialog.dismiss();
			// Only the exact message success counts as saved; anything else shows the
			// invalid-weight dialog.
			if (message.equals("success")) {
				onWeightSaved();
			} else {
				AppUtility.showDoalogPopUp(WeighMe.this, "The weight was not saved. Please enter a valid weight.");
			}
		}
	}
}
