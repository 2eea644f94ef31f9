/*
 * Drives the device-connection screens: settings to the devices list, the scale and step-tracker
 * pickers, the Fitbit set-up pages and the dashboard's Steps row. Every login or disconnect page
 * is an AriaScaleLogin or one of its subclasses, and its web view exposes an object named
 * INTERFACE. The tests call that object's processContent with page text instead of loading a site,
 * and "success" is the text that ends a sign-in. The started page's result is then handed back to
 * its caller, and the tests read the stored connection flags, the Connected labels and the popups
 * that follow.
 */
package com.Valdarel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static com.Valdarel.main.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.Valdarel.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class DevicesTest {
	private final Context context = RuntimeEnvironment.getApplication();

	@Before
	public void server() {
		// The returned server is not kept, because these tests check no requests.
		TestSupport.server();
	}

	/**
	 * Takes the next started intent off the shadow's queue, so successive calls check successive
	 * starts. It returns the intent so a test can open that screen with it.
	 */
	private static Intent next(Activity from, Class<?> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		return intent;
	}

	/** Opens the device page of the intent and lets its page report the body text. */
	private static AriaScaleLogin page(Class<? extends AriaScaleLogin> type, Intent intent, String body) {
		// The intent is null when a test opens a page directly. Idling the main looper runs any
		// work processContent posted before the caller checks flags, text or finishing.
		AriaScaleLogin page = TestSupport.start(type, intent);
		WebView web = (WebView) page.findViewById(R.id.fitbit_login_webview);
		((AriaScaleLogin.MyJavaScriptInterface) shadowOf(web).getJavascriptInterface("INTERFACE")).processContent(body);
		shadowOf(Looper.getMainLooper()).idle();
		return page;
	}

	/** Follows the page the caller started for a result, "success" on it, and hands the result back. */
	private static AriaScaleLogin follow(Activity caller, Class<? extends AriaScaleLogin> type) {
		// The page must have been started for a result. Once it has read "success" and finished,
		// receiveResult hands its result code and intent to the caller's onActivityResult. Idling
		// then lets the caller update its labels and show its popup.
		ShadowActivity.IntentForResult started = shadowOf(caller).getNextStartedActivityForResult();
		assertEquals(type.getName(), started.intent.getComponent().getClassName());
		AriaScaleLogin page = page(type, started.intent, "success");
		assertTrue(page.isFinishing());
		shadowOf(caller).receiveResult(started.intent, shadowOf(page).getResultCode(), shadowOf(page).getResultIntent());
		shadowOf(Looper.getMainLooper()).idle();
		return page;
	}

	private static void answer(int button) {
		// Clicks a button of the newest alert dialog, such as DialogInterface.BUTTON_POSITIVE,
		// then runs what the click posted.
		ShadowAlertDialog.getLatestAlertDialog().getButton(button).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void settingsDevicesAndAppsOpensEachDeviceScreen() {
		SettingActivity settings = TestSupport.start(SettingActivity.class, null);
		settings.findViewById(R.id.setting_devices_app).performClick();
		// Each device button is checked only by the intent it starts. The devices screen itself is
		// opened with the intent that settings sent.
		DevicesAndapp devices = TestSupport.start(DevicesAndapp.class, next(settings, DevicesAndapp.class));
		devices.findViewById(R.id.devices_scale_btn).performClick();
		next(devices, ScaleActivity.class);
		devices.findViewById(R.id.devices_step_btn).performClick();
		next(devices, StepChalange.class);
		devices.findViewById(R.id.devices_fitbit_btn).performClick();
		next(devices, FitBitMainActivity.class);
	}

	@Test
	public void ariaConnects() {
		ScaleActivity scales = TestSupport.start(ScaleActivity.class, null);
		scales.findViewById(R.id.sec_Ll0).performClick();
		follow(scales, AriaScaleLogin.class);
		assertTrue(PreferenceUtils.getAria_status(context));
		assertEquals("Connected", text(scales, R.id.connectedtextview));
		assertEquals("Your device is connected successfully.", dialog());
	}

	@Test
	public void withingsWaitsForAriaDisconnectThenLogsIn() {
		PreferenceUtils.setAria_status(context, true);
		ScaleActivity scales = TestSupport.start(ScaleActivity.class, null);
		// With Aria stored as connected, the Withings row first asks to disconnect. Yes starts the
		// Aria disconnect page for a result, and its success clears the flag and empties the Aria
		// label.
		scales.findViewById(R.id.sec_Ll1).performClick();
		assertEquals("You need to disconnect from Aria scale to connect with Withings", dialog());
		answer(DialogInterface.BUTTON_POSITIVE);
		follow(scales, DisconnectAriaScale.class);
		assertFalse(PreferenceUtils.getAria_status(context));
		assertEquals("", text(scales, R.id.connectedtextview));
		assertEquals("You have disconnected your device from Aria scale.", dialog());
		answer(DialogInterface.BUTTON_POSITIVE);
		AriaScaleLogin login = follow(scales, WithingsLogin.class);
		// The Withings page's URL carries clinic id 52 and the user id held in
		// AppConstants.USER_ID.
		assertEquals("https://app-host.example/apps/Withings/index?clinic_id=52&user_id="
				+ com.Valdarel.util.AppConstants.USER_ID, shadowOf((WebView) login.findViewById(R.id.fitbit_login_webview)).getLastLoadedUrl());
		assertTrue(PreferenceUtils.getwithings_status(context));
		assertEquals("Connected", text(scales, R.id.connectedtextview_withngs));
	}

	@Test
	public void fitbitConnectsOpensBoardThenJawboneAfterDisconnect() {
		StepChalange steps = TestSupport.start(StepChalange.class, null);
		steps.findViewById(R.id.sec_Ll1).performClick();
		follow(steps, StepFitBitLogin.class);
		assertTrue(PreferenceUtils.getfitbit_status(context));
		assertEquals("Connected", text(steps, R.id.connectedtextview1));
		assertEquals("Your device is connected successfully.", dialog());
		answer(DialogInterface.BUTTON_POSITIVE);
		// Yes on the connected popup opens the Fitbit board and sets the static
		// MyApplication.isForDashBoard.
		next(steps, FitBitUserBoard.class);
		assertTrue(MyApplication.isForDashBoard);

		steps.findViewById(R.id.sec_Ll2).performClick();
		assertEquals("You need to disconnect from Fitbit Tracker to connect with Jawbone", dialog());
		answer(DialogInterface.BUTTON_POSITIVE);
		follow(steps, DisconnectFitbit.class);
		assertFalse(PreferenceUtils.getfitbit_status(context));
		assertEquals("You have disconnected your device from Fitbit Tracker.", dialog());
		answer(DialogInterface.BUTTON_POSITIVE);
		follow(steps, JawboneLogin.class);
		assertTrue(PreferenceUtils.getJawbone_status(context));
		assertEquals("Connected", text(steps, R.id.connectedtextviewjawbon));
	}

	private static void tapSteps(DashboardActivity dashboard) {
		ListView list = (ListView) dashboard.findViewById(R.id.dashboard_LY_Bottom_listView);
		for (int i = 0; i < list.getAdapter().getCount(); i++) {
			// Each row is built from the adapter with no recycled view, so the Steps row is found
			// whether or not the list has laid it out. The click goes to the row's top layout, and
			// the looper is idled once after the loop.
			android.view.View row = list.getAdapter().getView(i, null, list);
			if (((TextView) row.findViewById(R.id.dashboard_listitem_LY_top_textView)).getText().toString().equals("Steps")) {
				row.findViewById(R.id.dashboard_listitem_LY_top).performClick();
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void dashboardStepsAsksForATrackerOrLogsInToFitbit() {
		PreferenceUtils.setLicenseStatus(context, "1");
		PreferenceUtils.setUserID(context, "101");
		DashboardActivity dashboard = TestSupport.start(DashboardActivity.class, null);
		// Lets the dashboard's background tasks finish before its rows are read.
		TestSupport.waitForTasks();
		tapSteps(dashboard);
		assertEquals("Do you want to connect a wearable device?", dialog());
		answer(DialogInterface.BUTTON_POSITIVE);
		next(dashboard, DevicesAndapp.class);
		tapSteps(dashboard);
		answer(DialogInterface.BUTTON_NEGATIVE);
		assertEquals("You need to connect a wearable pedometer to use this feature.", dialog());

		PreferenceUtils.setfitbit_status(context, true);
		// The Fitbit connection test sets this static flag. Clearing it keeps the expected path
		// from depending on its earlier value.
		MyApplication.isForDashBoard = false;
		// With Fitbit connected, Steps starts the Fitbit login for a result, and after its success
		// it starts the Fitbit board.
		tapSteps(dashboard);
		follow(dashboard, StepFitBitLogin.class);
		next(dashboard, FitBitUserBoard.class);
	}

	@Test
	public void fitbitSetUpYesLogsInNoLeadsToTheChallenge() {
		FitBitMainActivity setUp = TestSupport.start(FitBitMainActivity.class, null);
		setUp.findViewById(R.id.fitbit_yes_btn).performClick();
		// Yes finishes the set-up screen and starts FitBitLogin as a plain start, not for a
		// result. That is why this page is run with page rather than follow.
		assertTrue(setUp.isFinishing());
		page(FitBitLogin.class, next(setUp, FitBitLogin.class), "success");
		assertTrue(PreferenceUtils.getfitbit_status(context));
		assertEquals("yes", PreferenceUtils.getfitbit_login(context));

		setUp = TestSupport.start(FitBitMainActivity.class, null);
		setUp.findViewById(R.id.fitbit_no_btn).performClick();
		FitBitScreenThree three = TestSupport.start(FitBitScreenThree.class, next(setUp, FitBitScreenThree.class));
		three.findViewById(R.id.fitbit_three_next_btn).performClick();
		FitBitChallangeYourselfPage challenge = TestSupport.start(FitBitChallangeYourselfPage.class,
				next(three, FitBitChallangeYourselfPage.class));
		challenge.findViewById(R.id.fitbit_challenge_btn).performClick();
		next(challenge, StepChalange.class);
	}

	@Test
	public void pageWithoutSuccessKeepsTheStatusAndStays() {
		// A page whose text is not "success" shows that text in its label, leaves the Jawbone flag
		// set and stays open.
		PreferenceUtils.setJawbone_status(context, true);
		AriaScaleLogin page = page(DisconnectJawbone.class, null, "Sign in to Jawbone");
		assertEquals("Sign in to Jawbone", text(page, R.id.fitbit_login_textview));
		assertTrue(PreferenceUtils.getJawbone_status(context));
		assertFalse(page.isFinishing());
	}
}
