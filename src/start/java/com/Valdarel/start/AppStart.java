package com.Valdarel.start;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.ThreadPoolExecutor;

import clinicstub.ClinicServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the app as a user would: the clinic stub server, then SplashActivity under Robolectric,
 * following each started activity as the system would. After each screen settles it prints the
 * screen's name and visible texts, and saves a picture of it under target/screens/. Optional
 * -Dtaps="Accept,Recipes" taps the views (or list rows) with those texts, one after another; an
 * item "Email=a@b.example" types into the field with that hint instead.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {

	private int shot;

	@Test
	public void start() throws Exception {
		ClinicServer server = ClinicServer.start(0);
		System.setProperty("service.url", server.url());
		System.out.println("Clinic stub server: " + server.url());
		Activity current = Robolectric.buildActivity(SplashActivity.class).setup().get();
		Thread.sleep(3500);
		current = settle(current);
		String taps = System.getProperty("taps", "");
		for (String text : taps.isEmpty() ? new String[0] : taps.split(",")) {
			System.out.println("-- tap \"" + text + "\"");
			if (!tap(ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
					? ShadowDialog.getLatestDialog().getWindow().getDecorView() : current.getWindow().getDecorView(), text.trim()))
				System.out.println("   no view shows \"" + text + "\"");
			current = settle(current);
		}
		server.stop();
	}

	/** Runs the main looper and background tasks until quiet, follows started activities, prints the screen. */
	private Activity settle(Activity current) throws Exception {
		while (true) {
			for (int i = 0; i < 100; i++) {
				shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
				if (((ThreadPoolExecutor) AsyncTask.THREAD_POOL_EXECUTOR).getActiveCount() == 0
						&& shadowOf(Looper.getMainLooper()).isIdle()) break;
				Thread.sleep(50);
			}
			Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
			if (next == null) next = shadowOf(current).getNextStartedActivity();
			if (next == null || next.getComponent() == null) {
				if (next != null) System.out.println("-- intent for another app: " + next);
				break;
			}
			Class<? extends Activity> cls = Class.forName(next.getComponent().getClassName()).asSubclass(Activity.class);
			current = Robolectric.buildActivity(cls, next).setup().get();
		}
		print(current);
		return current;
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
			return true;
		}
		if (view instanceof TextView && text.equalsIgnoreCase(((TextView) view).getText().toString().trim())) {
			for (View v = view; v != null; v = v.getParent() instanceof View ? (View) v.getParent() : null) {
				if (v.getParent() instanceof AdapterView) {
					AdapterView<?> list = (AdapterView<?>) v.getParent();
					int position = list.getPositionForView(v);
					return list.performItemClick(v, position, list.getItemIdAtPosition(position)) || v.performClick();
				}
				if (v.isClickable()) return v.performClick();
			}
		}
		if (view instanceof ViewGroup)
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
				if (tap(((ViewGroup) view).getChildAt(i), text)) return true;
		return false;
	}
}
