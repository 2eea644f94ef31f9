/*
 * Collects an appointment request and posts it in the background. The send button checks that name
 * and phone are not blank, then checks connectivity, and only then starts AppointmentAsyncTask.
 * The task gets the four field texts in the order name, phone, date, message. The response string
 * it gets back decides which popup the user sees.
 */
package com.Valdarel.main;

import android.app.ProgressDialog;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.Valdarel.util.AppConstants;
import com.Valdarel.util.AppUtility;
import com.Valdarel.util.PreferenceUtils;
import com.Valdarel.webService.CommonPostMethodBarriapp;

import org.json.JSONObject;

/**
 * "Make an Appointment": name, phone, preferred date and message are posted to appointment;
 * without a name or phone nothing is sent.
 */
public class AppointmentActivity extends BaseActivity {

	private EditText editTextName, editTextPhone, editTextDate, editTextMessage;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_BaseWorking.addView(getLayoutInflater().inflate(R.layout.appointment_layout, null));
		((TextView) findViewById(R.id.appointment_txtTitle)).setText(AppConstants.CURRENT_TITLE);
		editTextName = (EditText) findViewById(R.id.appointment_name);
		editTextPhone = (EditText) findViewById(R.id.appointment_phone);
		editTextDate = (EditText) findViewById(R.id.appointment_date);
		editTextMessage = (EditText) findViewById(R.id.appointment_message);
		findViewById(R.id.appointment_send_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Blankness is checked after trim, so a name made only of spaces counts as
				// missing. The texts sent below are not trimmed, and date and message may be
				// empty.
				if (editTextName.getText().toString().trim().equals("") || editTextPhone.getText().toString().trim().equals("")) {
					AppUtility.showDoalogPopUp(AppointmentActivity.this, "Please enter your name and phone number.");
				} else if (AppUtility.isConnectivityAvailable(AppointmentActivity.this)) {
					// This varargs order becomes fields[0..3], which doInBackground passes on
					// after the user id.
					new AppointmentAsyncTask().execute(editTextName.getText().toString(), editTextPhone.getText().toString(),
							editTextDate.getText().toString(), editTextMessage.getText().toString());
				} else {
					AppUtility.showDoalogPopUp(AppointmentActivity.this, "The application requires working internet connection.");
				}
			}
		});
	}

	class AppointmentAsyncTask extends AsyncTask<String, Void, String> {
		private ProgressDialog mProgressDialog;

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(AppointmentActivity.this, "", "Loading...", true);
		}

		@Override
		protected String doInBackground(String... fields) {
			try {
				// Reads the "response" key of the JSON reply. Any exception, whether from the
				// request or from a reply without that key, turns into an empty string instead of
				// failing the task.
				return new JSONObject(new CommonPostMethodBarriapp().appointment("52",
						PreferenceUtils.getUserID(AppointmentActivity.this), fields[0], fields[1], fields[2], fields[3]))
						.getString("response");
			} catch (Exception e) {
				return "";
			}
		}

		@Override
		protected void onPostExecute(String response) {
			mProgressDialog.dismiss();
			// Only an exact "Thank You" is shown as it came. Anything else, including the empty
			// string from a failure, shows the generic failure text.
			AppUtility.showDoalogPopUp(AppointmentActivity.this,
					response.equals("Thank You") ? response : "Failed the sending appointment request");
		}
	}
}
