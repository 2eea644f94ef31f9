/*
 * Handles an incoming push broadcast. It copies the title, message, type and url extras into
 * PushNotificationUtils' static fields and sets notificationReceived. It then appends the same
 * four values as one JSON object to the array kept in shared preferences under PushMessages.
 * getMessages reads that array both here and in PushMessageListActivity, so both sides agree on
 * its shape. When the push-notification preference is on, it also posts a notification that opens
 * the message list on tap.
 */
package com.Valdarel.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.support.v4.app.NotificationCompat;

import com.Valdarel.util.PreferenceUtils;
import com.Valdarel.util.PushNotificationUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes a push message (title, message, type, url extras) into PushNotificationUtils, keeps it for
 * PushMessageListActivity and shows a notification unless the user turned them off.
 */
public class PushMessageReceiver extends BroadcastReceiver {

	/**
	 * Preference key whose value is the whole message array as one JSON string.
	 */
	private static final String PUSH_MESSAGES = "PushMessages";

	@Override
	public void onReceive(Context context, Intent intent) {
		PushNotificationUtils.notiTitle = intent.getStringExtra("title");
		PushNotificationUtils.notiMsg = intent.getStringExtra("message");
		PushNotificationUtils.notiType = intent.getStringExtra("type");
		PushNotificationUtils.notiUrl = intent.getStringExtra("url");
		PushNotificationUtils.notificationReceived = true;

		// Read, append, write back: each broadcast grows the stored array by one, and nothing here
		// trims it.
		JSONArray messages = getMessages(context);
		try {
			// A null extra makes put drop that key, so a message without a url simply has no url
			// member.
			messages.put(new JSONObject().put("title", PushNotificationUtils.notiTitle)
					.put("message", PushNotificationUtils.notiMsg)
					.put("type", PushNotificationUtils.notiType)
					.put("url", PushNotificationUtils.notiUrl));
		} catch (JSONException e) {
			e.printStackTrace();
		}
		context.getSharedPreferences(PreferenceUtils.BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE).edit()
				.putString(PUSH_MESSAGES, messages.toString()).commit();

		if (PreferenceUtils.getPushNotification(context)) {
			// Request code 0 with FLAG_CANCEL_CURRENT replaces any earlier pending intent, so
			// every notification opens the same list screen.
			PendingIntent resultPendingIntent = PendingIntent.getActivity(context, 0,
					new Intent(context, PushMessageListActivity.class), PendingIntent.FLAG_CANCEL_CURRENT);
			Notification notification = new NotificationCompat.Builder(context)
					.setSmallIcon(R.drawable.app_icon_client)
					.setTicker(PushNotificationUtils.notiTitle)
					.setAutoCancel(true)
					.setContentTitle(PushNotificationUtils.notiTitle)
					.setContentText(PushNotificationUtils.notiMsg)
					.setContentIntent(resultPendingIntent)
					.build();
			NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
			// The array length after the append is the notification id, so each message gets a new
			// id (1, 2, 3 and so on) and earlier notifications stay shown instead of being
			// replaced.
			manager.notify(messages.length(), notification);
		}
	}

	/**
	 * The kept messages, oldest first, each {title, message, type, url}.
	 */
	static JSONArray getMessages(Context context) {
		SharedPreferences sp = context.getSharedPreferences(PreferenceUtils.BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		try {
			// A missing key falls back to an empty array literal, and stored text that cannot be
			// parsed gives an empty array instead of an exception.
			return new JSONArray(sp.getString(PUSH_MESSAGES, "[]"));
		} catch (JSONException e) {
			return new JSONArray();
		}
	}
}
