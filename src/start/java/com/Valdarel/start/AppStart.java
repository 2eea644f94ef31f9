package com.Valdarel.start;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.Valdarel.main.SplashActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayDeque;
import java.util.HashSet;
import java.util.Set;
import java.util.concurrent.ThreadPoolExecutor;

import clinicstub.ClinicServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would: the clinic stub server, then SplashActivity under Robolectric,
 * following each started activity as the system would. After each screen settles it prints the
 * screen's name and visible texts, and saves a picture of it under target/screens/. Optional
 * -Dtaps="Accept,Recipes" taps the views (or list rows) with those texts (or hints), one after another; an
 * item "Email=a@b.example" types into the field with that hint instead (then presses the keyboard's action key), "#view_id" taps the view with that id ("#view_id/2" its third child), and "<back>" presses back.
 * The outside parts: "page=success" is the web page's reply to its JavaScript interface INTERFACE,
 * "push=Title|Message|Url" a push message, and "<alarms>" the clock reaching each scheduled alarm.
 * The device has a mail app; an intent for another app is printed, not started. Each posted
 * notification and shown toast is printed, as the status bar would show it.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private int shot;

	/** The back stack: each started screen with the request code it was started for (-1: none). */
	private final ArrayDeque<Object[]> stack = new ArrayDeque<Object[]>();

	private final Set<Notification> shown = new HashSet<Notification>();
	private int toasts;

	@Test
	public void start() throws Exception {
		ClinicServer server = ClinicServer.start(0);
		System.setProperty("service.url", server.url());
		System.out.println("Clinic stub server: " + server.url());
		Context context = RuntimeEnvironment.getApplication();
		// The device's mail app, for Share With A Friend.
		ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.ComposeMailActivity");
		IntentFilter send = new IntentFilter(Intent.ACTION_SEND, "text/plain");
		send.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(mail);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(mail, send);
		stack.push(new Object[] { Robolectric.buildActivity(SplashActivity.class).setup(), -1 });
		Thread.sleep(3500);
		settle();
		String taps = System.getProperty("taps", "");
		for (String text : taps.isEmpty() ? new String[0] : taps.split(",")) {
			if (stack.isEmpty()) break;
			System.out.println("-- tap \"" + text + "\"");
			Activity current = top().get();
			View root = ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
					? ShadowDialog.getLatestDialog().getWindow().getDecorView() : current.getWindow().getDecorView();
			if (text.trim().equals("<back>")) current.onBackPressed();
			else if (text.trim().startsWith("page=")) {
				android.webkit.WebView web = webView(current.getWindow().getDecorView());
				Object page = web == null ? null : shadowOf(web).getJavascriptInterface("INTERFACE");
				if (page != null) {
					java.lang.reflect.Method reply = page.getClass().getMethod("processContent", String.class);
					reply.setAccessible(true);
					reply.invoke(page, text.trim().substring(5));
				} else System.out.println("   no web view shows");
			}
			else if (text.trim().startsWith("push=")) {
				String[] push = (text.trim().substring(5) + "||").split("\\|", -1);
				context.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE").addCategory("com.Valdarel.main")
						.putExtra("title", push[0]).putExtra("message", push[1]).putExtra("url", push[2]));
			}
			else if (text.trim().equals("<alarms>")) {
				ShadowAlarmManager alarms = shadowOf((AlarmManager) context.getSystemService(Context.ALARM_SERVICE));
				for (ShadowAlarmManager.ScheduledAlarm alarm : alarms.getScheduledAlarms()) {
					System.out.println("   alarm at " + new java.util.Date(alarm.getTriggerAtMs()));
					alarms.fireAlarm(alarm);
					shadowOf(Looper.getMainLooper()).idle();
					status();
				}
			}
			else if (text.trim().startsWith("#")) {
				String[] id = text.trim().substring(1).split("/");
				View view = root.findViewById(current.getResources().getIdentifier(id[0], "id", current.getPackageName()));
				if (view != null && id.length > 1) view = ((ViewGroup) view).getChildAt(Integer.parseInt(id[1]));
				if (view != null && view.isShown()) view.performClick();
				else System.out.println("   no view shows " + text);
			}
			else if (!tap(root, text.trim()))
				System.out.println("   no view shows \"" + text + "\"");
			settle();
		}
		server.stop();
	}

	private ActivityController<?> top() {
		return (ActivityController<?>) stack.peek()[0];
	}

	/**
	 * Runs the main looper and background tasks until quiet; starts each started screen and goes
	 * back from each finished one (with its result), as the system would; prints the screen.
	 */
	private void settle() throws Exception {
		while (true) {
			for (int i = 0; i < 100; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
				if (i >= 10 && ((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0
						&& shadowOf(Looper.getMainLooper()).isIdle()) break;
				Thread.sleep(50);
			}
			ActivityController<?> top = top();
			ShadowActivity.IntentForResult started = shadowOf(top.get()).getNextStartedActivityForResult();
			if (started != null && (started.intent.getComponent() == null
					|| !started.intent.getComponent().getPackageName().equals(top.get().getPackageName()))) {
				System.out.println("-- intent for another app: " + started.intent);
				if (started.intent.getExtras() != null)
					for (String key : started.intent.getExtras().keySet())
						System.out.println("   " + key + ": " + started.intent.getExtras().get(key));
			} else if (started != null) {
				if (!top.get().isFinishing()) top.pause().stop();
				if ((started.intent.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0)
					for (Object[] entry : stack.toArray(new Object[0][]))
						if (((ActivityController<?>) entry[0]).get().getClass().getName().equals(started.intent.getComponent().getClassName()))
							while (!stack.isEmpty()) {
								ActivityController<?> gone = (ActivityController<?>) stack.pop()[0];
								if (!gone.get().isDestroyed()) gone.pause().stop().destroy();
								if (gone == entry[0]) break;
							}
				Class<? extends Activity> cls = Class.forName(started.intent.getComponent().getClassName()).asSubclass(Activity.class);
				stack.push(new Object[] { Robolectric.buildActivity(cls, started.intent).setup(), started.requestCode });
			} else if (top.get().isFinishing()) {
				Object[] done = stack.pop();
				Activity finished = top.get();
				if (!finished.isDestroyed()) top.pause().stop().destroy();
				while (!stack.isEmpty() && top().get().isFinishing()) stack.pop();
				if (stack.isEmpty()) {
					System.out.println("== The app has closed");
					return;
				}
				if ((Integer) done[1] >= 0)
					shadowOf(top().get()).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
				top().restart().start().resume();
			} else {
				break;
			}
		}
		print(top().get());
		status();
	}

	/** Prints each notification posted and the toast shown since the last call, as the status bar would. */
	private void status() {
		NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
		for (Notification notification : shadowOf(manager).getAllNotifications())
			if (shown.add(notification))
				System.out.println("-- notification: " + notification.extras.getCharSequence(Notification.EXTRA_TITLE)
						+ " / " + notification.extras.getCharSequence(Notification.EXTRA_TEXT));
		if (ShadowToast.shownToastCount() > toasts) {
			toasts = ShadowToast.shownToastCount();
			System.out.println("-- toast: " + ShadowToast.getTextOfLatestToast());
		}
	}

	private android.webkit.WebView webView(View view) {
		if (view instanceof android.webkit.WebView) return (android.webkit.WebView) view;
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				android.webkit.WebView web = webView(((ViewGroup) view).getChildAt(i));
				if (web != null) return web;
			}
		return null;
	}

	private void print(Activity activity) throws Exception {
		System.out.println("== Screen: " + activity.getClass().getSimpleName());
		texts(activity.getWindow().getDecorView(), "   ");
		if (ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()) {
			System.out.println("== Dialog on top:");
			texts(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "   ");
		}
		View root = activity.getWindow().getDecorView();
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
			root.draw(new android.graphics.Canvas(bitmap));
			File file = new File("target/screens/" + (++shot) + "-" + activity.getClass().getSimpleName() + ".png");
			file.getParentFile().mkdirs();
			try (FileOutputStream out = new FileOutputStream(file)) {
				bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
			}
			System.out.println("   (picture: " + file + ")");
		}
	}

	private void texts(View view, String indent) {
		if (view.getVisibility() != View.VISIBLE) return;
		if (view instanceof android.webkit.WebView) {
			org.robolectric.shadows.ShadowWebView web = shadowOf((android.webkit.WebView) view);
			String shown = web.getLastLoadData() != null ? android.text.Html.fromHtml(web.getLastLoadData().data).toString()
					: web.getLastLoadDataWithBaseURL() != null ? android.text.Html.fromHtml(web.getLastLoadDataWithBaseURL().data).toString()
					: web.getLastLoadedUrl();
			if (shown != null) System.out.println(indent + "WebView: " + shown.trim().replaceAll("\\s+", " "));
		}
		if (view instanceof TextView && ((TextView) view).getText().length() > 0)
			System.out.println(indent + view.getClass().getSimpleName() + ": " + ((TextView) view).getText());
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				texts(((ViewGroup) view).getChildAt(i), indent);
	}

	private boolean tap(View view, String text) {
		if (view.getVisibility() != View.VISIBLE) return false;
		if (view instanceof android.widget.EditText && text.contains("=")
				&& text.startsWith(String.valueOf(((TextView) view).getHint()) + "=")) {
			((TextView) view).setText(text.substring(text.indexOf('=') + 1));
			// Then the keyboard's action key, as a user ends typing.
			int action = ((TextView) view).getImeOptions() & android.view.inputmethod.EditorInfo.IME_MASK_ACTION;
			((TextView) view).onEditorAction(action > android.view.inputmethod.EditorInfo.IME_ACTION_NONE
					? action : android.view.inputmethod.EditorInfo.IME_ACTION_NEXT);
			return true;
		}
		if (view instanceof TextView && matches(((TextView) view).length() > 0
				? ((TextView) view).getText() : String.valueOf(((TextView) view).getHint()), text)) {
			for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
				if (v.getParent() instanceof AdapterView) {
					AdapterView<?> list = (AdapterView<?>) v.getParent();
					int position = list.getPositionForView(v);
					return list.performItemClick(v, position, list.getItemIdAtPosition(position)) || v.performClick();
				}
				if (v.isClickable()) { v.performClick(); return true; } // a box without a click listener still toggles
			}
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
		// A list row scrolled out of sight: build it from the adapter, as scrolling to it would.
		if (view instanceof AdapterView && ((AdapterView<?>) view).getAdapter() != null) {
			AdapterView<?> list = (AdapterView<?>) view;
			for (int position = 0; position < list.getAdapter().getCount(); position++) {
				View row = list.getAdapter().getView(position, null, list);
				if (tap(row, text)) return true;
				if (row instanceof TextView && matches(((TextView) row).getText(), text)
						|| row instanceof ViewGroup && contains((ViewGroup) row, text))
					return list.performItemClick(row, position, list.getItemIdAtPosition(position));
			}
		}
		return false;
	}

	private boolean contains(ViewGroup group, String text) {
		for (int i = 0; i < group.getChildCount(); i++) {
			View child = group.getChildAt(i);
			if (child instanceof TextView && matches(((TextView) child).getText(), text)
					|| child instanceof ViewGroup && contains((ViewGroup) child, text)) return true;
		}
		return false;
	}

	/** A shown text is tapped by all of it, or by its first line (a row of several lines). */
	private boolean matches(CharSequence shown, String text) {
		return text.equalsIgnoreCase(shown.toString().trim()) || text.equalsIgnoreCase(shown.toString().split("\n")[0].trim());
	}
}
