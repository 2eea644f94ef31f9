/*
 * Checks which screen the app opens from the splash screen for each stored state, and that the
 * registration form refuses bad input before anything is sent. The route tests store the licence
 * answer and user id with PreferenceUtils, start SplashActivity and read which screen it starts
 * next. The form tests type into the registration fields, press Continue and read the popup.
 * Robolectric gives each test a fresh application, so preferences start empty unless a test sets
 * them.
 */
package com.Valdarel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.EditText;

import com.Valdarel.util.PreferenceUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import clinicstub.ClinicServer;

@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
	private final Context context = RuntimeEnvironment.getApplication();

	/** Starts the splash and waits (bounded) for the screen its timer thread starts. */
	private String splashRoute() throws InterruptedException {
		Activity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
		long end = System.currentTimeMillis() + 10000;
		Intent next;
		// Polls every 100 ms for at most 10 seconds. Peeking leaves the intent queued, so each
		// check sees the same first start.
		while ((next = shadowOf(splash).peekNextStartedActivity()) == null && System.currentTimeMillis() < end) {
			Thread.sleep(100);
		}
		return next.getComponent().getClassName();
	}

	@Test
	public void freshInstallShowsLicence() throws Exception {
		assertEquals(LicenseAgreementActivity.class.getName(), splashRoute());
	}

	@Test
	public void acceptedLicenceWithoutUserShowsRegistration() throws Exception {
		// Licence status "1" counts as accepted. With no user id stored, the splash goes to
		// registration rather than the dashboard.
		PreferenceUtils.setLicenseStatus(context, "1");
		assertEquals(RegisterationActivity.class.getName(), splashRoute());
	}

	@Test
	public void registeredUserShowsDashboard() throws Exception {
		PreferenceUtils.setLicenseStatus(context, "1");
		PreferenceUtils.setUserID(context, "7");
		assertEquals(DashboardActivity.class.getName(), splashRoute());
	}

	/** Fills the registration form, OKs the height picker unchosen, taps Continue and returns the popup's message. */
	private String continueWith(String email, String start, String target) {
		ClinicServer server = TestSupport.server();
		PreferenceUtils.setLicenseStatus(context, "1");
		Activity reg = Robolectric.buildActivity(RegisterationActivity.class).setup().get();
		((EditText) reg.findViewById(R.id.required_info_emailEditText)).setText(email);
		((EditText) reg.findViewById(R.id.required_info_startEditText)).setText(start);
		((EditText) reg.findViewById(R.id.required_info_targettEditText)).setText(target);
		// Pressing OK on the picker without moving it leaves the height at zero, which the third
		// case below relies on.
		reg.findViewById(R.id.slider_feet_inches_OkButton).performClick();
		reg.findViewById(R.id.Doctor_intro_btn_Continue).performClick();
		// Every case must stop before the network. No "register" request may reach the stub server
		// and no screen may start, so the popup's message is the only outcome.
		TestSupport.waitForTasks();
		assertTrue(server.requests("register").isEmpty());
		assertNull(shadowOf(reg).getNextStartedActivity());
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void badEmailIsRefused() {
		assertEquals("Please enter valid email id", continueWith("not-an-email", "250", "180"));
	}

	@Test
	public void targetNotBelowStartIsRefused() {
		assertEquals("Target Weight Should not be greater.", continueWith("ann@example.com", "180", "200"));
	}

	@Test
	public void heightOfZeroIsRefused() {
		// The valid email passes, and 250 and 180 pass the weight check because the target is
		// below the start. The zero height from the untouched picker is therefore the first thing
		// refused.
		assertEquals("Please enter height.", continueWith("ann@example.com", "250", "180"));
	}

	@Test
	public void phoneClearedWithTheDeleteKeyStaysEmpty() {
		PreferenceUtils.setLicenseStatus(context, "1");
		EditText phone = Robolectric.buildActivity(RegisterationActivity.class).setup().get().findViewById(R.id.required_info_phoneEditText);
		phone.setText("555-01012");
		phone.setSelection(0, phone.length());
		phone.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DEL));
		assertEquals("", phone.getText().toString());
	}
}
