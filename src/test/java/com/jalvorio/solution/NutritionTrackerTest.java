/*
 * Drives the exercise, water and summary screens end to end under Robolectric, starting from the
 * offline dashboard or from an entry activity. Each test's taps lead into further activities
 * through the intents the previous screen started. The helpers run every posted main-looper task
 * after each click or start, so the assertions see finished work. Exercise rows are read as
 * "text1|text2" strings. `menuTo` moves between modules through the sliding left menu rather than
 * by starting new activities.
 */
package com.jalvorio.solution;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.Valdarel.main.DashboardActivity;
import com.Valdarel.main.ExerciseActivity;
import com.Valdarel.main.R;
import com.Valdarel.main.StrengthActivity;
import com.Valdarel.util.PreferenceUtils;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class NutritionTrackerTest {
	/**
	 * Positions of the items in the dashboard's arc menu; `arcItem` adds one to skip the arc
	 * menu's first child.
	 */
	private static final int SUMMARY = 0, WATER = 1, FOOD = 2, EXERCISE = 3;
	/** Left menu rows. */
	private static final int MENU_EXERCISE = 1, MENU_WATER = 2, MENU_SUMMARY = 3;

	/**
	 * Runs the tasks queued on the main looper, so that handlers, posted runnables and started
	 * dialogs settle before the next step.
	 */
	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * `setup()` takes the activity through create, start, resume and visible. A null intent starts
	 * the activity with its default one.
	 */
	private static <T extends Activity> T start(Class<T> type, Intent intent) {
		T activity = Robolectric.buildActivity(type, intent).setup().get();
		idle();
		return activity;
	}

	private static void click(Activity activity, int id) {
		activity.findViewById(id).performClick();
		idle();
	}

	/**
	 * The cast also covers EditText fields, since EditText is a TextView.
	 */
	private static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private static void type(Activity activity, int id, String value) {
		((EditText) activity.findViewById(id)).setText(value);
	}

	private static ListView list(Activity activity, int id) {
		return (ListView) activity.findViewById(id);
	}

	/** Row i of a list as its two texts. */
	private static String row(ListView listView, int i) {
		// Inflates a fresh row from the adapter instead of reading an on-screen child. This works
		// whether or not the list has been laid out. An empty second text leaves a trailing "|".
		View row = listView.getAdapter().getView(i, null, listView);
		return ((TextView) row.findViewById(R.id.exercise_row_text1)).getText() + "|"
				+ ((TextView) row.findViewById(R.id.exercise_row_text2)).getText();
	}

	private static void tapRow(ListView listView, int i) {
		// No row view is passed, so only the position and the id (both i) reach the item-click
		// listener.
		listView.performItemClick(null, i, i);
		idle();
	}

	/** Slides the module list in with the header button and taps a module. */
	private static void menuTo(NutritionTrackerHome home, int position) {
		// The sliding menu's second child is the content pane. A positive translationX means the
		// menu has slid it aside, and 0 means it has closed again.
		View content = home.getSlidingMenu().getChildAt(1);
		click(home, R.id.nut_toggle_button);
		// One second of looper time lets the slide animation finish before the offset is checked.
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertTrue(content.getTranslationX() > 0);
		// The module list is the first child of `fragmentController_1`.
		tapRow((ListView) ((ViewGroup) home.findViewById(R.id.fragmentController_1)).getChildAt(0), position);
		shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
		assertEquals(0f, content.getTranslationX(), 0f);
	}

	/** The dashboard, offline so that it does not call the clinic service. */
	private static DashboardActivity dashboard() {
		// With no active network the dashboard sees itself offline.
		shadowOf(RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class))
				.setActiveNetworkInfo(null);
		return start(DashboardActivity.class, null);
	}

	/** Opens the dashboard's arc menu, taps an item and returns the screen it starts. */
	private static Intent arcItem(DashboardActivity dashboard, int item) {
		click(dashboard, R.id.home_btn_pluse);
		((ViewGroup) ShadowDialog.getLatestDialog().findViewById(R.id.arc_menu_2)).getChildAt(item + 1).performClick();
		idle();
		return shadowOf(dashboard).getNextStartedActivity();
	}

	/** Taps Next on the exercise entry and returns the refusal shown, if any. */
	private static String next(Activity activity) {
		// Clears the last recorded alert, so a refusal from an earlier tap isn't returned again. A
		// null result means Next raised no alert.
		ShadowAlertDialog.reset();
		click(activity, R.id.imageView_next);
		return ShadowAlertDialog.getLatestAlertDialog() == null ? null
				: shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}

	@Test
	public void dashboardOpensEachModuleAndTheMenuMovesBetweenThem() {
		DashboardActivity dashboard = dashboard();
		click(dashboard, R.id.home_nut_tracker);
		// The nutrition tracker button opens NutritionTrackerHome on the food diary. Each arc item
		// then opens the same activity on a different module view.
		NutritionTrackerHome home = start(NutritionTrackerHome.class, shadowOf(dashboard).getNextStartedActivity());
		assertNotNull(home.findViewById(R.id.nut_diary_listView));
		assertNotNull(start(NutritionTrackerHome.class, arcItem(dashboard, SUMMARY)).findViewById(R.id.nut_summary_water));
		assertNotNull(start(NutritionTrackerHome.class, arcItem(dashboard, WATER)).findViewById(R.id.nut_water_count));
		assertNotNull(start(NutritionTrackerHome.class, arcItem(dashboard, FOOD)).findViewById(R.id.nut_diary_listView));

		// The module started from the button can still switch to water through its own menu, where
		// no glasses have been added yet.
		menuTo(home, MENU_WATER);
		assertEquals("0 glasses", text(home, R.id.nut_water_count));
	}

	@Test
	public void exercisePopupOpensAerobicListAndStrengthEntry() {
		DashboardActivity dashboard = dashboard();
		arcItem(dashboard, EXERCISE);
		// The exercise arc item opens a second dialog that offers aerobic or strength entry.
		ShadowDialog.getLatestDialog().findViewById(R.id.textView_aerobic).performClick();
		Activity aerobic = start(ExerciseActivity.class, shadowOf(dashboard).getNextStartedActivity());
		assertEquals("Aerobic", text(aerobic, R.id.exercise_header_title));
		assertEquals("All Exercises", text(aerobic, R.id.exercise_header_text));
		assertEquals(20, list(aerobic, R.id.exercise_listView).getCount());

		arcItem(dashboard, EXERCISE);
		ShadowDialog.getLatestDialog().findViewById(R.id.textView_strength).performClick();
		Activity strength = start(StrengthActivity.class, shadowOf(dashboard).getNextStartedActivity());
		// Strength entry starts with a blank, editable description. This contrasts with an aerobic
		// pick, which locks it.
		assertTrue(strength.findViewById(R.id.exercise_txt_descr).isEnabled());
		assertEquals("", text(strength, R.id.exercise_edtText_min));
	}

	@Test
	public void exerciseListTabsAndSearch() {
		Activity activity = start(ExerciseActivity.class, null);
		click(activity, R.id.exercise_btn_frequent);
		assertEquals("Frequent", text(activity, R.id.exercise_header_text));
		assertEquals(0, list(activity, R.id.exercise_listView).getCount());
		click(activity, R.id.exercise_btn_my_exercises);
		assertEquals("My Exercises", text(activity, R.id.exercise_header_text));
		click(activity, R.id.exercise_btn_all_exercises);
		type(activity, R.id.exercise_editText_search, "walk");
		assertEquals(3, list(activity, R.id.exercise_listView).getCount());
		assertEquals("Golf, walking and carrying clubs|", row(list(activity, R.id.exercise_listView), 0));
		type(activity, R.id.exercise_editText_search, "walkx");
		assertEquals(3, list(activity, R.id.exercise_listView).getCount());
		tapRow(list(activity, R.id.exercise_listView), 0);
		assertEquals("Golf, walking and carrying clubs", text(activity, R.id.exercise_txt_descr));
	}

	@Test
	public void loggingAnExerciseComputesCaloriesAndShowsInDiaryFrequentAndSummary() {
		PreferenceUtils.setUserStartWeight(RuntimeEnvironment.getApplication(), "220");
		// `start` infers ExerciseActivity, so ExerciseActivity must be a NutritionTrackerHome for
		// this assignment to compile. The same holds for StrengthActivity later.
		NutritionTrackerHome home = start(ExerciseActivity.class, null);
		type(home, R.id.exercise_editText_search, "Hiking");
		tapRow(list(home, R.id.exercise_listView), 0);
		assertEquals("Hiking, cross country", text(home, R.id.exercise_txt_descr));
		// Choosing a listed exercise fixes its description, so it can't be edited.
		assertFalse(home.findViewById(R.id.exercise_txt_descr).isEnabled());
		type(home, R.id.exercise_edtText_min, "30");
		((EditText) home.findViewById(R.id.exercise_edtText_min)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
		assertEquals("300.0", text(home, R.id.exercise_edtText_calories));

		// Next raises no refusal once description, calories and minutes are all set. The same
		// activity then shows the diary.
		assertEquals(null, next(home));
		// A diary row holds the description, then a clock time with AM or PM, minutes and
		// calories, separated by three spaces.
		assertTrue(row(list(home, R.id.nut_diary_listView), 0).matches(
				"Hiking, cross country\\|\\d+:\\d\\d [AP]M   30 minutes   300.0 calories"));
		menuTo(home, MENU_EXERCISE);
		click(home, R.id.exercise_btn_frequent);
		// Frequent now lists the logged exercise with its minutes.
		assertEquals("Hiking, cross country|30 minutes", row(list(home, R.id.exercise_listView), 0));
		menuTo(home, MENU_SUMMARY);
		// The summary totals the day, showing calories as a whole number unlike the entry field's
		// "300.0".
		assertEquals("300 calories burned", text(home, R.id.nut_summary_calories));
		assertEquals("30 minutes", text(home, R.id.nut_summary_minutes));
	}

	@Test
	public void emptyFieldsAreRefusedWithTheirMessages() {
		Activity entry = start(StrengthActivity.class, null);
		// Missing fields are refused in a fixed order: description, then calories, then minutes.
		// Filling one moves the refusal to the next.
		assertEquals("Please enter description.", next(entry));
		type(entry, R.id.exercise_txt_descr, "Push-ups");
		assertEquals("Please enter calories.", next(entry));
		type(entry, R.id.exercise_edtText_calories, "50");
		assertEquals("Please enter minutes.", next(entry));
		// After any refusal the entry screen stays, and no diary appears.
		assertNull(entry.findViewById(R.id.nut_diary_listView));
	}

	@Test
	public void newExerciseIsSavedUnderMyExercisesAndInDiary() {
		NutritionTrackerHome home = start(StrengthActivity.class, null);
		type(home, R.id.exercise_txt_descr, "Kettlebell swings");
		type(home, R.id.exercise_edtText_calories, "120");
		type(home, R.id.exercise_edtText_min, "20");
		assertEquals(null, next(home));
		assertTrue(row(list(home, R.id.nut_diary_listView), 0).endsWith("   20 minutes   120 calories"));
		// The diary's add button returns to the exercise tabs, where My Exercises holds the saved
		// custom entry.
		click(home, R.id.nut_diary_add_btn);
		click(home, R.id.exercise_btn_my_exercises);
		assertEquals("Kettlebell swings|20 minutes", row(list(home, R.id.exercise_listView), 0));
		tapRow(list(home, R.id.exercise_listView), 0);
		type(home, R.id.exercise_edtText_min, "40");
		((EditText) home.findViewById(R.id.exercise_edtText_min)).onEditorAction(EditorInfo.IME_ACTION_NEXT);
		// A saved custom exercise scales its calories by minutes: 120 calories over 20 minutes
		// becomes 120 × 40 / 20 = 240.0 for 40 minutes.
		assertEquals("240.0", text(home, R.id.exercise_edtText_calories));
	}

	@Test
	public void waterGlassesAreCountedAndSummarised() {
		// This extra opens NutritionTrackerHome directly on the water module.
		Intent intent = new Intent().putExtra(NutritionTrackerHome.B_Key_Value, "Water_Module");
		NutritionTrackerHome home = start(NutritionTrackerHome.class, intent);
		click(home, R.id.nut_water_add_btn);
		click(home, R.id.nut_water_add_btn);
		assertEquals("2 glasses", text(home, R.id.nut_water_count));
		menuTo(home, MENU_SUMMARY);
		assertEquals("2 glasses of water", text(home, R.id.nut_summary_water));
		// With no exercise logged in this test, the summary shows 0 calories burned.
		assertEquals("0 calories burned", text(home, R.id.nut_summary_calories));
	}
}
