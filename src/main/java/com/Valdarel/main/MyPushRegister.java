package com.Valdarel.main;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.Valdarel.util.PushNotificationUtils;
import com.google.android.gms.gcm.GoogleCloudMessaging;

/**
 * Registers this device with the push service off the UI thread and keeps the id it gives in
 * PushNotificationUtils.registrationId.
 */
public class MyPushRegister {

	private final Context mContext;

	public MyPushRegister(Context context) {
		mContext = context.getApplicationContext();
		new RegisterAsyncTask().execute();
	}

	class RegisterAsyncTask extends AsyncTask<Void, Void, Void> {
		@Override
		protected Void doInBackground(Void... params) {
			try {
				PushNotificationUtils.registrationId = GoogleCloudMessaging.getInstance(mContext)
						.register(PushNotificationUtils.GCM_SENDERID);
			} catch (Exception e) {
				Log.d("Push_Register", "" + e);
			}
			return null;
		}
	}
}
