/*
 * Runs each clinic web service call from the screen that makes it, against the stub server. It
 * checks the parsed rows, and how screens behave offline, with cached data, or when a reply is a
 * failure or not JSON. A fresh stub comes from TestSupport.server() before each test. Some tests
 * swap in TestSupport.replying to answer every call with one fixed reply, or stop the server to
 * force the cached path. Screens are built directly and waited on through
 * TestSupport.waitForTasks, so asynchronous loads have posted their results before any assertion
 * runs.
 */
package com.Valdarel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Valdarel.util.AppConstants;
import com.Valdarel.util.CacheUtils;
import com.Valdarel.util.PreferenceUtils;
import com.Valdarel.webService.BariAppParser;
import com.Valdarel.webService.ParseInterface;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Executor;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import clinicstub.ClinicServer;

/** The clinic web service jobs, each from its screen against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class WebServiceTest {

	/**
	 * The dialog message expected whenever a screen finds no network and has nothing cached.
	 */
	private static final String OFFLINE = "The application requires working internet connection.";
	private final Context app = RuntimeEnvironment.getApplication();
	private ClinicServer server;

	@Before
	public void setUp() {
		// A fresh server per test resets the stub's users and weights, so registration here always
		// starts from the same data.
		server = TestSupport.server();
	}

	private <T extends Activity> T open(Class<T> screen) {
		// Each screen gets an explicit intent to its own class, and the wait lets the loads it
		// starts on creation finish.
		T activity = TestSupport.start(screen, new Intent(app, screen));
		TestSupport.waitForTasks();
		return activity;
	}

	private void offline() {
		// A null active network makes every connectivity check fail for screens started after this
		// call.
		shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
	}

	private static View row(ListView list, int position) {
		return list.getAdapter().getView(position, null, list);
	}

	private static String text(View view, int id) {
		return ((TextView) view.findViewById(id)).getText().toString();
	}

	/** Taps the row and returns the intent of the screen it started. */
	private static Intent tap(Activity activity, ListView list, int position) {
		// Passing a real row view gives the item click listener a view to work with; the returned
		// intent is consumed from the activity's queue.
		list.performItemClick(row(list, position), position, position);
		return shadowOf(activity).getNextStartedActivity();
	}

	private static AlertDialog dialog() {
		return ShadowAlertDialog.getLatestAlertDialog();
	}

	@Test
	public void dashboardShowsTheServerMenuWithIconsThenTheCachedOneOffline() {
		ListView rows = open(DashboardActivity.class).findViewById(R.id.dashboard_LY_Bottom_listView);
		assertEquals(22, rows.getAdapter().getCount());
		View first = row(rows, 0);
		assertEquals("About Our Program", text(first, R.id.dashboard_listitem_LY_top_textView));
		ImageView icon = first.findViewById(R.id.dashboard_listitem_LY_top_imageView);
		// The icon is identified by the resource ID its drawable was created from, so the first
		// menu row must map to the about-us icon.
		assertEquals(R.drawable.dash_icon_about_us, shadowOf(icon.getDrawable()).getCreatedFromResId());
		assertEquals("Share With A Friend", text(row(rows, 21), R.id.dashboard_listitem_LY_top_textView));

		// With the server stopped but the network still reported up, the dashboard loads again;
		// the latest dialog is captured only after going offline.
		server.stop();
		open(DashboardActivity.class);
		offline();
		AlertDialog earlier = dialog();
		rows = open(DashboardActivity.class).findViewById(R.id.dashboard_LY_Bottom_listView);
		assertEquals(22, rows.getAdapter().getCount());
		// The same latest dialog means the offline open raised no new alert and showed the cached
		// 22-row menu instead.
		assertSame(earlier, dialog());
	}

	@Test
	public void dashboardOfflineWithoutCacheAsksForAConnection() {
		offline();
		open(DashboardActivity.class);
		assertEquals(OFFLINE, shadowOf(dialog()).getMessage().toString());
	}

	private RegisterationActivity register(String email) {
		// Every field is filled before Continue; the height is set through a TextView cast, and
		// my_journey_pointer2 is clicked first, in this order.
		RegisterationActivity screen = open(RegisterationActivity.class);
		((EditText) screen.findViewById(R.id.required_info_nameEditText)).setText("Ann");
		((EditText) screen.findViewById(R.id.required_info_LastNmEditTexttt)).setText("Lee");
		((EditText) screen.findViewById(R.id.required_info_emailEditText)).setText(email);
		((EditText) screen.findViewById(R.id.required_info_phoneEditText)).setText("5551234567");
		((EditText) screen.findViewById(R.id.required_info_startEditText)).setText("250");
		((EditText) screen.findViewById(R.id.required_info_targettEditText)).setText("180");
		((TextView) screen.findViewById(R.id.required_info_heightEditText)).setText("5.6");
		screen.findViewById(R.id.my_journey_pointer2).performClick();
		screen.findViewById(R.id.Doctor_intro_btn_Continue).performClick();
		TestSupport.waitForTasks();
		return screen;
	}

	private static void ok(Activity screen) {
		// Confirms the latest dialog, then requires that the dashboard is the next started screen.
		dialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		TestSupport.waitForTasks();
		assertEquals(DashboardActivity.class.getName(),
				shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void registrationStoresTheNewUserAndTheSameEmailAgainContinuesAsThatUser() {
		RegisterationActivity screen = register("ann.lee@example.com");
		assertEquals("Registration Successful", shadowOf(dialog()).getMessage().toString());
		// The stub gives the new user ID 102, stored together with the first name.
		assertEquals("102", PreferenceUtils.getUserID(app));
		assertEquals("Ann", PreferenceUtils.getUserName(app));
		ok(screen);

		// The ID is cleared so that the 102 seen afterwards can only come from the second
		// registration, which uses the same email in different letter case.
		PreferenceUtils.setUserID(app, "");
		screen = register("ANN.LEE@example.com");
		assertEquals("Account already exists. Do you want to continue?", shadowOf(dialog()).getMessage().toString());
		ok(screen);
		assertEquals("102", PreferenceUtils.getUserID(app));
	}

	@Test
	public void registrationRefusedByTheServerSaysSo() throws Exception {
		// Every call gets a reply whose msg is failed, so registration must show the failure
		// message and store no user ID.
		TestSupport.replying("{\"response\":{\"msg\":\"failed\"}}");
		register("ann.lee@example.com");
		assertEquals("Registration failed. Please try again.", shadowOf(dialog()).getMessage().toString());
		assertEquals("", PreferenceUtils.getUserID(app));
	}

	@Test
	public void aboutUsShowsTheContent() {
		AboutUsActivity about = open(AboutUsActivity.class);
		assertEquals("About Our Program", text(about.findViewById(R.id.baseLinearLayout), R.id.about_us_titletxt));
		assertTrue(text(about.findViewById(R.id.baseLinearLayout), R.id.about_us_destxt).startsWith("The Lakeside"));
	}

	@Test
	public void aboutUsGivenAsAUrlOpensTheWebPageOnce() throws Exception {
		String reply = "{\"response\":{\"is_url\":\"1\",\"url\":\"http://www.clinic.example/about\"}}";
		// The same is_url reply is both cached and served, so the screen could react to each; the
		// null second intent shows the web view was started only once.
		CacheUtils.setAboutUsData(app, reply);
		TestSupport.replying(reply);
		AboutUsActivity about = open(AboutUsActivity.class);
		Intent web = shadowOf(about).getNextStartedActivity();
		assertEquals(BariWebViewActivity.class.getName(), web.getComponent().getClassName());
		assertEquals("http://www.clinic.example/about", web.getStringExtra("B_KEY_URL"));
		assertNull(shadowOf(about).getNextStartedActivity());
	}

	@Test
	public void vitaminsListOpensTheDetail() {
		VitaminsListActivity list = open(VitaminsListActivity.class);
		ListView rows = list.findViewById(R.id.bari_list_listView);
		// The stub lists 4 vitamins; tapping row 1 passes its title under title1, and the detail
		// screen shows that title.
		assertEquals(4, rows.getAdapter().getCount());
		Intent detail = tap(list, rows, 1);
		assertEquals("Calcium Citrate", detail.getStringExtra("title1"));
		VitaminsDetailActivity shown = TestSupport.start(VitaminsDetailActivity.class, detail);
		assertEquals("Calcium Citrate", text(shown.findViewById(R.id.baseLinearLayout), R.id.vitamin_detail_subTitle));
	}

	@Test
	public void vitaminsListWithoutIsUrlShowsAndACachedErrorReplyShowsNoList() throws Exception {
		// A reply with no is_url field still lists its items by title.
		TestSupport.replying("{\"response\":{\"VitaminSupplement\":[{\"title\":\"Iron\",\"content\":\"\",\"image\":\"\"}]}}");
		ListView rows = open(VitaminsListActivity.class).findViewById(R.id.bari_list_listView);
		assertEquals("Iron", text(row(rows, 0), R.id.bari_row_text));

		offline();
		// Offline, with a cached reply that holds only a failure message, the screen sets no
		// adapter at all rather than an empty one.
		CacheUtils.setVitaminSupplementData(app, "8", "{\"response\":{\"message\":\"failed\"}}");
		assertNull(((ListView) open(VitaminsListActivity.class).findViewById(R.id.bari_list_listView)).getAdapter());
	}

	@Test
	public void testimonialsAndRecipesKeepTheirRowsUntilTheRefreshAndAfterAFailedOne() throws Exception {
		CacheUtils.setBeforeData(app, "{\"response\":{\"BeforeAfter\":[{\"id\":\"1\",\"name\":\"Ann\"}]}}");
		CacheUtils.setRecipeData(app, "{\"response\":{\"Recipe\":[{\"name\":\"Soup\"}]}}");
		final List<Runnable> requests = new ArrayList<Runnable>();
		// Tasks are collected instead of run, so the test chooses when each background part runs.
		ShadowPausedAsyncTask.overrideExecutor(new Executor() {
			public void execute(Runnable request) {
				requests.add(request);
			}
		});
		TestSupport.start(BeforeAfterPatientListActivity.class, null);
		ListView recipes = TestSupport.start(RecipesListActivity.class, null).findViewById(R.id.bari_list_listView);
		// Runs the background parts here on the test thread; their results are posted to the main
		// looper but not yet delivered.
		for (Runnable request : requests) {
			request.run();
		}
		// Fetched, but not yet handed to the screens.
		assertEquals(1, BeforeAfterPatientListActivity.mResponceArray.size());
		assertEquals(1, recipes.getAdapter().getCount());
		shadowOf(Looper.getMainLooper()).idle();
		// Idling the looper delivers the fetched data, replacing the cached single rows with 4
		// testimonials and 3 recipes.
		assertEquals(4, BeforeAfterPatientListActivity.mResponceArray.size());
		assertEquals(3, recipes.getAdapter().getCount());

		// server() reinstalls the counting executor with a fresh stub, which is then stopped, so
		// the next loads fail. The lists and caches must still hold 4 and 3 entries from the last
		// good load.
		TestSupport.server().stop();
		open(BeforeAfterPatientListActivity.class);
		recipes = open(RecipesListActivity.class).findViewById(R.id.bari_list_listView);
		assertEquals(3, recipes.getAdapter().getCount());
		assertEquals(4, CacheUtils.getBeforeData(app).size());
		assertEquals(3, CacheUtils.getRecipeData(app).size());
	}

	@Test
	public void testimonialsAreListedLargestIdFirstAndOpenTheirPictures() {
		BeforeAfterPatientListActivity list = open(BeforeAfterPatientListActivity.class);
		ListView rows = list.findViewById(R.id.bari_list_listView);
		// Rows must come in descending id order as these names; tapping row 2 passes its position
		// as the string "2".
		String[] names = { "Daniel", "Kate", "Priya", "Maria" };
		for (int i = 0; i < names.length; i++) {
			assertEquals(names[i], text(row(rows, i), R.id.bari_row_text));
		}
		Intent pictures = tap(list, rows, 2);
		assertEquals(BeforeAfterActivity.class.getName(), pictures.getComponent().getClassName());
		assertEquals("2", pictures.getStringExtra("position"));
	}

	@Test
	public void weightChartListsNewestFirst() {
		// The chart is opened for user 101, set straight into AppConstants.USER_ID; the stub holds
		// three weight entries for that user.
		AppConstants.USER_ID = "101";
		ListView rows = open(ChartPage.class).findViewById(R.id.listView_chart);
		assertEquals(3, rows.getAdapter().getCount());
		Calendar twoDaysAgo = Calendar.getInstance();
		twoDaysAgo.add(Calendar.DAY_OF_YEAR, -2);
		assertEquals("268.2", text(row(rows, 0), R.id.textView_weight));
		// Row 0 is the newest entry, dated two days back and formatted MM/dd/yyyy in US locale;
		// row 2 is the oldest, at 290.0.
		assertEquals(new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(twoDaysAgo.getTime()),
				text(row(rows, 0), R.id.textView_date));
		assertEquals("290.0", text(row(rows, 2), R.id.textView_weight));
	}

	@Test
	public void stepBoardShowsTheSelectedPeriodAndItsButtonsMoveFromIt() {
		AppConstants.USER_ID = "101";
		View board = open(FitBitUserBoard.class).findViewById(R.id.baseLinearLayout);
		assertEquals("6200", text(board, R.id.userboard_steps_edtxt));
		// Buttons and expected totals pair by index: previous gives 49900, previous again 193900,
		// next returns to 49900. Each step waits for its load.
		int[] buttons = { R.id.fitbit_pre_btn, R.id.fitbit_pre_btn, R.id.fitbit_next_btn };
		String[] steps = { "49900", "193900", "49900" };
		for (int i = 0; i < steps.length; i++) {
			board.findViewById(buttons[i]).performClick();
			TestSupport.waitForTasks();
			assertEquals(steps[i], text(board, R.id.userboard_steps_edtxt));
		}
		assertEquals("Sam", text(board, R.id.userboard_username_txt));
	}

	@Test
	public void stepBoardBarsTakeDecimalAndMissingFigures() {
		AppConstants.USER_ID = "101";
		// Start and target weights are stored so that the weight bar has a range to draw against.
		PreferenceUtils.setUserStartWeight(app, "290");
		PreferenceUtils.setUserTargetWeight(app, "190");
		FitBitUserBoard board = open(FitBitUserBoard.class);
		ProgressBar steps = board.findViewById(R.id.step_adprogress_progressBar);
		// Refreshed once laid out: the weight is 268.2; 6200 steps are their share of 10000 on the bar.
		board.new YourAsyncTaskUserboard().execute();
		TestSupport.waitForTasks();
		assertTrue(steps.getWidth() > 0);
		// Progress is the step share of 10000 scaled to the bar width: with a 500 px bar, 6200f *
		// 500 / 10000 = 310, truncated by the int cast.
		assertEquals((int) (6200f * steps.getWidth() / 10000), steps.getProgress());

		FitBitUserBoard.YourAsyncTaskUserboard task = board.new YourAsyncTaskUserboard();
		// The task hooks run directly on the test thread, with GetResponceArray set in between
		// from a reply whose last_sync, caloriesgoal and weight are null.
		task.onPreExecute();
		board.GetResponceArray = board.getUserBoardToday("{\"response\":{\"FitbitStep\":[{\"username\":\"Sam\",\"improve\":\"0\","
				+ "\"step\":\"3000\",\"stepgoal\":\"8000\",\"userimage\":\"\",\"last_sync\":null,\"calories\":\"900\","
				+ "\"caloriesgoal\":null,\"weight\":null}]}}");
		task.onPostExecute(null);
		// Even with those nulls the step bar is drawn: 3000 of 10000 steps is 300 on a 1000 px
		// bar.
		assertEquals((int) (3000f * steps.getWidth() / 10000), steps.getProgress());
	}

	@Test
	public void counselorListOpensTheCounselorsProfile() {
		SocialWorkerListActivity list = open(SocialWorkerListActivity.class);
		ListView rows = list.findViewById(R.id.recipes_listview);
		assertEquals("Jordan", text(row(rows, 0), R.id.row_text_recipes));
		// Tapping row 1 passes an 11-element string array under Ditician_Info; indexes 1, 5 and 10
		// are checked against the stub's second counselor.
		Intent profile = tap(list, rows, 1);
		assertEquals(AskDiticianActivity.class.getName(), profile.getComponent().getClassName());
		String[] info = profile.getStringArrayExtra("Ditician_Info");
		assertEquals(11, info.length);
		assertEquals("Nina", info[1]);
		assertEquals("555-010-0121", info[5]);
		assertEquals("53703", info[10]);
	}

	@Test
	public void repliesThatAreNotJsonGiveEmptyLists() {
		ParseInterface parser = new BariAppParser();
		String html = "<html>Service Unavailable</html>";
		// Each parse method gets non-JSON input (HTML, null or an empty string) and must return an
		// empty list instead of throwing.
		assertTrue(parser.getMainMenuModelParse(html).isEmpty());
		assertTrue(parser.getLocalNotificationParse(app, html).isEmpty());
		assertTrue(parser.getBeforeAfterRes(html).isEmpty());
		assertTrue(parser.getRegistrationModelParse(html).isEmpty());
		assertTrue(parser.getReceipsModelParse(null).isEmpty());
		assertTrue(parser.getMapModelParse(html).isEmpty());
		assertTrue(parser.getSocialWorkerModelParse("").isEmpty());
	}
}
