/*
 * Walks the content screens reached from the licence screen, the dashboard and settings, and
 * checks what each shows and where each tap leads. When a test needs a signed-in user it stores
 * licence status "1" and user id "101". It then opens a screen through TestSupport and reads web
 * views, video views, lists and popups through Robolectric shadows. A stub server made before each
 * test records requests, such as the one the video screen sends.
 */
package com.Valdarel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static com.Valdarel.main.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.VideoView;

import com.Valdarel.util.PreferenceUtils;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Date;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import clinicstub.ClinicServer;

@RunWith(RobolectricTestRunner.class)
public class ContentScreensTest {
	private final Context context = RuntimeEnvironment.getApplication();
	private ClinicServer server;

	/**
	 * Each test gets its own stub server. Only the video test reads its recorded requests.
	 */
	@Before
	public void server() {
		server = TestSupport.server();
	}

	private void signedIn() {
		PreferenceUtils.setLicenseStatus(context, "1");
		PreferenceUtils.setUserID(context, "101");
	}

	private <T extends Activity> T fromDashboard(String row, Class<T> type) {
		signedIn();
		return TestSupport.fromDashboard(row, type);
	}

	/**
	 * Returns the HTML string the screen passed to WebView.loadData for the given view, as opposed
	 * to a loaded URL.
	 */
	private static String loadedData(Activity screen, int id) {
		return shadowOf((WebView) screen.findViewById(id)).getLastLoadData().data;
	}

	@Test
	public void licenceDeclineClosesAndAcceptGoesOnToRegistration() {
		LicenseAgreementActivity licence = TestSupport.start(LicenseAgreementActivity.class, null);
		// No home or settings button leads past the terms.
		assertEquals(android.view.View.GONE, licence.findViewById(R.id.baseLinearLayout_bottom).getVisibility());
		// Declining must finish the screen without starting another and leave the licence
		// unanswered. An unset status reads back as the empty string.
		licence.findViewById(R.id.license_decline_btn).performClick();
		assertTrue(licence.isFinishing());
		assertNull(shadowOf(licence).getNextStartedActivity());
		assertEquals("", PreferenceUtils.getLicenseStatus(context));

		// Opens a second licence screen, because the first one is finishing.
		licence = TestSupport.start(LicenseAgreementActivity.class, null);
		assertEquals("file:///android_asset/termscondition_covenant.html",
				shadowOf((WebView) licence.findViewById(R.id.term_codition_txt)).getLastLoadedUrl());
		licence.findViewById(R.id.license_accept_btn).performClick();
		assertEquals("1", PreferenceUtils.getLicenseStatus(context));
		assertEquals(RegisterationActivity.class.getName(), shadowOf(licence).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void seminarRowsShowTheirPages() {
		assertEquals("http://www.clinic.example/Main/OnlineSeminar.aspx", shadowOf((WebView) fromDashboard("Online Seminar",
				BariWebViewActivity.class).findViewById(R.id.term_codition_txt)).getLastLoadedUrl());
		assertEquals("http://www.clinic.example/Main/BariatricSeminar.aspx", shadowOf((WebView) fromDashboard("Register For A Seminar",
				BariWebViewActivity.class).findViewById(R.id.term_codition_txt)).getLastLoadedUrl());
	}

	@Test
	public void whatToExpectAsksToBeContactedAtItsEnd() {
		BariVideoViewActivity video = fromDashboard("What To Expect", BariVideoViewActivity.class);
		VideoView videoView = (VideoView) video.findViewById(R.id.bari_video_view);
		assertEquals("http://media.example/apps/What_To_Expect.mp4", shadowOf(videoView).getVideoURIString());
		// Ends playback by calling the completion listener the screen registered on its VideoView,
		// which raises the contact question.
		shadowOf(videoView).getOnCompletionListener().onCompletion(null);
		assertEquals("Thank you for watching our video. Can we contact you regarding our services?", dialog());
		// Yes sends a "seminar_email" request in the background. After waiting for tasks, the stub
		// holds that request with user_id 101 from signedIn, and the popup has changed to the
		// thanks.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitForTasks();
		assertEquals("Thank You", dialog());
		assertEquals("101", server.requests("seminar_email").get(0).get("user_id"));
	}

	@Test
	public void backOnTheVideoScreenAsksToBeContacted() {
		// Makes ActivityManager report the video screen as the top running task before the screen
		// opens, as a device would while that screen is in front.
		ActivityManager.RunningTaskInfo top = new ActivityManager.RunningTaskInfo();
		top.topActivity = new ComponentName(context, BariVideoViewActivity.class);
		shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(top));
		BariVideoViewActivity video = fromDashboard("What To Expect", BariVideoViewActivity.class);
		video.findViewById(R.id.base_layout_back_imageview).performClick();
		assertEquals("Thank you for watching our video. Can we contact you regarding our services?", dialog());
		// Back asks the contact question instead of closing the screen.
		assertFalse(video.isFinishing());
	}

	@Test
	public void faqTapShowsTheAnswer() {
		FaqListActivity faqs = fromDashboard("FAQs", FaqListActivity.class);
		// Four FAQ rows are listed. The tapped question becomes the detail title, and its answer
		// becomes the web view's HTML.
		assertEquals(4, ((ListView) faqs.findViewById(R.id.bari_list_listView)).getAdapter().getCount());
		tap((ListView) faqs.findViewById(R.id.bari_list_listView), "How long is the hospital stay?", 0);
		VitaminsDetailActivity answer = next(faqs, VitaminsDetailActivity.class);
		assertEquals("How long is the hospital stay?", text(answer, R.id.vitamin_detail_subTitle));
		assertEquals("One to two nights for a sleeve or bypass.", loadedData(answer, R.id.vitamin_detail_surgeryContent));
	}

	@Test
	public void recipeShowsNameIngredientsAndRecipe() {
		RecipesListActivity recipes = fromDashboard("Recipes", RecipesListActivity.class);
		tap((ListView) recipes.findViewById(R.id.bari_list_listView), "Baked Salmon", 0);
		RecipesDetailActivity recipe = next(recipes, RecipesDetailActivity.class);
		assertEquals("Baked Salmon", text(recipe, R.id.vitamin_detail_subTitle));
		String shown = loadedData(recipe, R.id.vitamin_detail_surgeryContent);
		// The detail page puts ingredients and instructions into one HTML string, so the test
		// searches it for both parts.
		assertTrue(shown.contains("4 oz salmon, lemon, dill, pepper") && shown.contains("bake at 400F for 12 minutes"));
	}

	@Test
	public void contentListsOpenTheTappedTitle() {
		// Each entry holds a dashboard label, the list screen that label opens, and a title to tap
		// there. The list heading is the label upper-cased, so "Diet Guidelines" shows "DIET
		// GUIDELINES". Each tapped title opens the same detail screen showing that title.
		Object[][] lists = { { "Procedure Options", WeightLossListActivity.class, "Gastric Bypass" },
				{ "Discharge Paperwork", DischargePaperListActivity.class, "Wound Care" },
				{ "Diet Guidelines", PreOpDietListActivity.class, "Stage 3: Soft Foods" } };
		for (Object[] list : lists) {
			// The array holds plain Class objects, so the cast to Class<Activity> is unchecked.
			@SuppressWarnings("unchecked")
			Activity screen = fromDashboard((String) list[0], (Class<Activity>) list[1]);
			assertEquals(((String) list[0]).toUpperCase(), text(screen, R.id.bari_list_txtTitle));
			tap((ListView) screen.findViewById(R.id.bari_list_listView), (String) list[2], 0);
			assertEquals(list[2], text(next(screen, VitaminsDetailActivity.class), R.id.vitamin_detail_subTitle));
		}
	}

	@Test
	public void shareWithAFriendStartsTheMailApp() throws Exception {
		// Installs a mail app whose activity accepts ACTION_SEND with text/plain in the default
		// category, so the share intent has somewhere to resolve on the shadowed package manager.
		ComponentName mail = new ComponentName("com.example.mail", "com.example.mail.ComposeMailActivity");
		IntentFilter send = new IntentFilter(Intent.ACTION_SEND, "text/plain");
		send.addCategory(Intent.CATEGORY_DEFAULT);
		shadowOf(context.getPackageManager()).addActivityIfNotPresent(mail);
		shadowOf(context.getPackageManager()).addIntentFilterForActivity(mail, send);
		signedIn();
		DashboardActivity dashboard = dashboard();
		tap((ListView) dashboard.findViewById(R.id.dashboard_LY_Bottom_listView), "Share With A Friend", R.id.dashboard_listitem_LY_top);
		Intent shared = shadowOf(dashboard).getNextStartedActivity();
		// The test expects the send intent to name the mail app's component. The text must carry a
		// Play Store link to this package.
		assertEquals(mail, shared.getComponent());
		assertEquals("I thought you'd like this app", shared.getStringExtra(Intent.EXTRA_SUBJECT));
		assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("play.google.com/store/apps/details?id=com.Valdarel.main"));
	}

	@Test
	public void settingsTermsShowTheTermsPage() {
		signedIn();
		DashboardActivity dashboard = dashboard();
		// The settings terms row opens its own screen, which loads the same asset page the licence
		// screen shows.
		dashboard.findViewById(R.id.base_layout_my_setting_imageview).performClick();
		SettingActivity settings = next(dashboard, SettingActivity.class);
		settings.findViewById(R.id.setting_page_termsAndcondition).performClick();
		assertEquals("file:///android_asset/termscondition_covenant.html", shadowOf((WebView) next(settings,
				TermAndConditionActivity.class).findViewById(R.id.term_codition_txt)).getLastLoadedUrl());
	}

	@Test
	public void calendarListsThisMonthsEvents() {
		CalenderActivity calendar = fromDashboard("Calendar", CalenderActivity.class);
		assertEquals("CALENDAR", text(calendar, R.id.bari_list_txtTitle));
		ListView events = (ListView) calendar.findViewById(R.id.bari_list_listView);
		// There are four events, and each row is one string of three lines: title, date with time,
		// and place. Only today's year and month are checked, with "yyyy-MM-", so the test holds
		// on any day. The row itself is the assertion message, so a failure prints it.
		assertEquals(4, events.getAdapter().getCount());
		String row = (String) events.getAdapter().getItem(1);
		assertTrue(row, row.startsWith("Free Weight Loss Seminar\n" + new SimpleDateFormat("yyyy-MM-").format(new Date()))
				&& row.endsWith("18:30\nLakeside Bariatric Center"));
	}
}
