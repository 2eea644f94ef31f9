/*
 * Covers push registration, incoming push messages, the notification switch, event reminders and
 * the alarm receiver. Push messages are simulated as broadcasts with the push receive action, and
 * event data comes from the stub server. Notifications, alarms, toasts and wake locks are read
 * back through Robolectric shadows. Each test lets background work settle through
 * TestSupport.waitForTasks before asserting.
 */
package com.Valdarel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.os.PowerManager;
import android.widget.ListView;
import android.widget.TextView;

import com.Valdarel.util.PushNotificationUtils;
import com.Valdarel.webService.CommonPostMethodBarriapp;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
	/**
	 * The application context; broadcasts sent through it reach the receivers declared in the
	 * manifest.
	 */
	private final Context context = RuntimeEnvironment.getApplication();

	private void startDashboard() {
		// The stub server is started before the dashboard so its calls go to the stub; the wait
		// lets its background work finish.
		TestSupport.server();
		TestSupport.start(DashboardActivity.class, new Intent());
		TestSupport.waitForTasks();
	}

	private List<Notification> notifications() {
		// Reads the notifications posted through the system notification manager from its shadow.
		return shadowOf((NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE)).getAllNotifications();
	}

	/** Delivers a push message as the push service would (broadcast to the manifest's receiver). */
	private void push(String title, String url) {
		// The category is the app package, and the extras carry title, message, type and url; the
		// url is what the message list later passes to the web view screen.
		context.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.Valdarel.main")
				.putExtra("title", title).putExtra("message", "Details inside").putExtra("type", "news").putExtra("url", url));
		TestSupport.waitForTasks();
	}

	@Test
	public void dashboardStartRegistersForPush() {
		// The ID is emptied first, so a non-empty value afterwards can only come from starting the
		// dashboard.
		PushNotificationUtils.registrationId = "";
		startDashboard();
		assertFalse(PushNotificationUtils.registrationId.isEmpty());
	}

	@Test
	public void messageIsNotifiedListedAndOpensItsUrl() {
		push("Seminar moved", "http://127.0.0.1/seminar");
		assertEquals("Seminar moved", notifications().get(0).extras.getString(Notification.EXTRA_TITLE));
		// The notification opens Messages.
		Intent open = shadowOf(notifications().get(0).contentIntent).getSavedIntent();
		// Replaying the notification's saved content intent starts the list exactly as a tap on
		// the notification would.
		Activity list = TestSupport.start(PushMessageListActivity.class, open);
		ListView listView = (ListView) list.findViewById(R.id.bari_list_listView);
		// The row text joins title and message with a newline; tapping the row starts the web view
		// screen with the url under B_KEY_URL.
		assertEquals("Seminar moved\nDetails inside",
				((TextView) listView.getAdapter().getView(0, null, listView).findViewById(R.id.bari_row_text)).getText().toString());
		listView.performItemClick(null, 0, 0);
		Intent web = shadowOf(list).getNextStartedActivity();
		assertEquals(BariWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://127.0.0.1/seminar", web.getStringExtra("B_KEY_URL"));
	}

	@Test
	public void notificationsTurnedOffKeepButDoNotNotify() {
		Activity settings = TestSupport.start(SettingActivity.class, new Intent());
		settings.findViewById(R.id.setting_page_notification).performClick();
		// The settings item starts the notification page, and clicking its checkbox is the switch
		// under test.
		Activity page = TestSupport.start(PushNotificationPage.class, shadowOf(settings).getNextStartedActivity());
		page.findViewById(R.id.push_notification_checkbox).performClick();
		push("Quiet news", "");
		// After the switch, the message posts no notification, yet it is still stored, as the one
		// row in the message list shows.
		assertEquals(0, notifications().size());
		Activity list = TestSupport.start(PushMessageListActivity.class, new Intent());
		assertEquals(1, ((ListView) list.findViewById(R.id.bari_list_listView)).getAdapter().getCount());
	}

	@Test
	public void eventLoadSchedulesAReminderADayBeforeEachFutureEvent() throws Exception {
		startDashboard();
		Calendar now = Calendar.getInstance();
		// Calendar months are zero-based, hence the +1; March is sent as "3-" followed by the
		// year.
		JSONArray events = new JSONObject(new CommonPostMethodBarriapp().localNotification("52",
				(now.get(Calendar.MONTH) + 1) + "-" + now.get(Calendar.YEAR))).getJSONObject("response").getJSONArray("events");
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		List<String> expected = new ArrayList<String>();
		for (int i = 0; i < events.length(); i++) {
			JSONObject event = events.getJSONObject(i);
			// Each event's date and time are parsed in US locale, and one day
			// (AlarmManager.INTERVAL_DAY) is subtracted: an event at 14:00 gives a reminder at
			// 14:00 the day before.
			long remindAt = format.parse(event.getString("date") + " " + event.getString("time")).getTime() - AlarmManager.INTERVAL_DAY;
			// Reminders whose time has already passed are not expected to be scheduled.
			if (remindAt > System.currentTimeMillis()) {
				expected.add(remindAt + " " + event.getString("title"));
			}
		}
		List<String> scheduled = new ArrayList<String>();
		// Each scheduled alarm must target AlarmReceiver; trigger time plus title forms a key, and
		// both lists are sorted so that scheduling order does not matter.
		for (ScheduledAlarm alarm : shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms()) {
			Intent intent = shadowOf(alarm.operation).getSavedIntent();
			assertEquals(AlarmReceiver.class.getName(), intent.getComponent().getClassName());
			scheduled.add(alarm.getTriggerAtMs() + " " + intent.getStringExtra("title"));
		}
		Collections.sort(expected);
		Collections.sort(scheduled);
		assertEquals(expected, scheduled);
	}

	@Test
	public void reminderShowsToastAndNotification() {
		// Broadcasts straight to AlarmReceiver, as a fired alarm would, with the event title as
		// the only extra.
		context.sendBroadcast(new Intent(context, AlarmReceiver.class).putExtra("title", "Cooking Class"));
		TestSupport.waitForTasks();
		assertEquals("Reminder Cooking Class", ShadowToast.getTextOfLatestToast());
		assertEquals("Reminder Cooking Class", notifications().get(0).extras.getString(Notification.EXTRA_TEXT));
		// The screen is woken, then let go.
		PowerManager.WakeLock screen = ShadowPowerManager.getLatestWakeLock();
		assertTrue(screen.isHeld());
		// Moving the main looper clock 11 s forward runs the delayed posts, and the lock must be
		// released by then.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11));
		assertFalse(screen.isHeld());
	}
}
