/*
 * Handles a reminder broadcast by showing a toast, posting a notification whose tap reuses the
 * incoming intent, raising a shared received flag and briefly turning on the screen. The reminder
 * text comes from the "title" extra of that intent.
 */
package com.Valdarel.main;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.PowerManager;
import android.support.v4.app.NotificationCompat;
import android.widget.Toast;

import com.Valdarel.util.PushNotificationUtils;

import java.util.Random;

public class AlarmReceiver extends BroadcastReceiver {
	/**
	 * Overwritten with a random id on every broadcast before notify is called, so the initial 1 is
	 * never used as an id.
	 */
	int mNotificationId = 1;
/**
 * Shows a reminder toast and notification and wakes the screen.
 */
	@Override
	public void onReceive(Context context, Intent intent) {
		int icon = R.drawable.app_icon_client;

		title = intent.getStringExtra("title");
		
		
		// Notification
		int min = 1;

		Random random = new Random();
		// nextInt(999) yields 0 to 998, so ids run 1 to 999; a repeated id replaces the earlier
		// notification still showing.
		mNotificationId = random.nextInt(999) + min;

		long when = System.currentTimeMillis();

		// Request code 0 with FLAG_CANCEL_CURRENT cancels an earlier matching pending intent, so a
		// tap carries this broadcast's extras.
		PendingIntent resultPendingIntent =
				PendingIntent.getActivity(
					    context, 
					    0, 
					    intent, 
					    PendingIntent.FLAG_CANCEL_CURRENT);

		// A missing extra leaves title null, which string concatenation renders as the text null.
		String textMsg="Reminder "+title;
		Toast toast = Toast.makeText(context,textMsg, Toast.LENGTH_LONG);
		toast.show();
		
		NotificationCompat.Builder mBuilder =
				new NotificationCompat.Builder(context);
				Notification notification=	mBuilder.setSmallIcon(icon)
					.setTicker(title)
					.setWhen(0)
					 .setAutoCancel(true)
				    .setContentText(textMsg)
				    .setSubText("tomorrow. Hope to see you there.")
				    .setContentTitle("Clinic App")
				    .setStyle(new NotificationCompat.BigTextStyle().bigText(textMsg))
				    .setContentIntent(resultPendingIntent).setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)) 
				    .build();
		// Entries alternate off and on: wait 100 ms, vibrate 100, wait 200, vibrate 500.
		long[] pattern=new long[]{100,100,200,500};
		notification.vibrate=pattern;
		NotificationManager  notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		notificationManager.notify(mNotificationId, notification);
		
		// Static flag in PushNotificationUtils, set to true on every reminder.
		PushNotificationUtils.notificationReceived = true;
		PowerManager pm = (PowerManager)context.getSystemService(Context.POWER_SERVICE);
		// ACQUIRE_CAUSES_WAKEUP with a screen-bright lock turns the display on instead of only
		// keeping it lit once already on.
		PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ACQUIRE_CAUSES_WAKEUP,"TAG");
		 // Released by itself once the reminder has had time to be seen.
		 wl.acquire(10000);
		 
		
	}

	private String title, StartTime, venue, des, date, time;
}
