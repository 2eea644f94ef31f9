/*
 * Drives the patient-facing screens end to end under Robolectric. Each test opens a screen,
 * usually through a dashboard row, then clicks views. It lets background tasks and the main looper
 * settle through TestSupport.waitForTasks, then checks texts, dialogs and started intents. Before
 * each test a fresh stub clinic server is started and signed-in preferences are stored, so every
 * screen reads a known user, name and weights. Navigation is followed by taking the intent the
 * current activity started and building the next activity from it, since nothing here launches
 * activities for real.
 */
package com.Valdarel.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static com.Valdarel.main.TestSupport.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.Gallery;
import android.widget.ListView;
import android.widget.TextView;

import com.Valdarel.main.googleMap.GoogleMapActivity;
import com.Valdarel.util.PreferenceUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import clinicstub.ClinicServer;

@RunWith(RobolectricTestRunner.class)
public class PatientScreensTest {

	/**
	 * Stub server for the current test only, so request counts such as requests("appointment")
	 * include only calls made in this test.
	 */
	private ClinicServer server;

	@Before
	public void signedIn() {
		// This must come first: server() stops any earlier stub, points service.url at the new one
		// and installs the counting executor that waitForTasks relies on.
		server = TestSupport.server();
		Context c = RuntimeEnvironment.getApplication();
		// These stored values are what later assertions read back: the name on personal info, and
		// start weight 290 and target weight 190 on My Journey and personal info.
		PreferenceUtils.setLicenseStatus(c, "1");
		PreferenceUtils.setUserID(c, "101");
		PreferenceUtils.setUserName(c, "Sam");
		PreferenceUtils.setSeekBarValue(c, "50");
		PreferenceUtils.setUserStartWeight(c, "290");
		PreferenceUtils.setUserTargetWeight(c, "190");
	}

	private static String weightAt(ChartPage chart, int position) {
		// The row is built from the adapter with no recycled view, so the text comes from the
		// adapter's data whether or not the list has laid out its children.
		ListView list = (ListView) chart.findViewById(R.id.listView_chart);
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.textView_weight)).getText().toString();
	}

	private static void click(Activity screen, int id) {
		// The wait after the click matters because click handlers may start AsyncTasks or post
		// work whose results the next assertion reads.
		screen.findViewById(id).performClick();
		TestSupport.waitForTasks();
	}

	@Test
	public void ourTeamOpensTheTappedMember() {
		// The member row is tapped as a whole (rowId 0 means performItemClick), and the profile
		// must show the name and load the bio HTML into its web view.
		ContactSurgenActivity team = fromDashboard("Our Team", ContactSurgenActivity.class);
		assertEquals("OUR TEAM", text(team, R.id.bari_list_txtTitle));
		tap((ListView) team.findViewById(R.id.bari_list_listView), "Lena Chen", 0);
		SurgeonViewProfile profile = next(team, SurgeonViewProfile.class);
		assertEquals("Lena Chen", text(profile, R.id.contact_doctor_layout_doctorname));
		assertEquals("<p>Dr. Chen specializes in revision surgery, 100% laparoscopic.</p>",
				shadowOf((WebView) profile.findViewById(R.id.contact_doc_AboutUsView)).getLastLoadDataWithBaseURL().data);
		// No mail app here: the user chooses one.
		click(profile, R.id.contact_doctor_layout_mailImageView);
		// The mail icon first shows a confirmation dialog; only its positive button starts the
		// chooser, read back as the profile's next started intent.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		TestSupport.waitForTasks();
		assertEquals(Intent.ACTION_CHOOSER, shadowOf(profile).getNextStartedActivity().getAction());
	}

	@Test
	public void ourTeamOfflineSaysSo() {
		ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network makes the connectivity check fail, and it is set before the screen
		// starts so the offline dialog comes from the screen's first load.
		shadowOf(manager).setActiveNetworkInfo(null);
		TestSupport.start(ContactSurgenActivity.class, null);
		assertEquals("The application requires working internet connection.", dialog());
	}

	@Test
	public void contactAsksToCallAndListsCounselors() {
		ContactDoctorActivity contact = fromDashboard("Contact Morgan", ContactDoctorActivity.class);
		click(contact, R.id.base_layout_callTop);
		// The call button shows a custom dialog rather than an AlertDialog, so its text is read
		// from invitation_dialog_txt in the latest dialog.
		assertEquals("Call 555-010-0100 ?", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.invitation_dialog_txt)).getText().toString());
		click(contact, R.id.contact_doctor_counselor_btn);
		SocialWorkerListActivity counselors = next(contact, SocialWorkerListActivity.class);
		tap((ListView) counselors.findViewById(R.id.recipes_listview), "Jordan", 0);
		AskDiticianActivity jordan = next(counselors, AskDiticianActivity.class);
		assertEquals("Jordan Hayes", text(jordan, R.id.contact_doctor_layout_doctorname));
		// The address and user icons switch between two views: after the address icon the location
		// text shows and the about view is GONE; the user icon reverses this.
		click(jordan, R.id.contact_doctor_layout_addressImageView);
		assertEquals("1200 Lakeshore Dr, Suite 300\nMadison, WI 53703", text(jordan, R.id.contact_doc_locationView));
		assertEquals(View.GONE, jordan.findViewById(R.id.contact_doc_AboutUsView).getVisibility());
		click(jordan, R.id.contact_doctor_layout_userImageView);
		assertEquals(View.VISIBLE, jordan.findViewById(R.id.contact_doc_AboutUsView).getVisibility());
		assertEquals(View.GONE, jordan.findViewById(R.id.contact_doc_locationView).getVisibility());
	}

	@Test
	public void askOurDietitianShowsTheDietitian() {
		AskDiticianActivity dietitian = fromDashboard("Ask Our Dietitian", AskDiticianActivity.class);
		assertEquals("Rosa Ortiz", text(dietitian, R.id.contact_doctor_layout_doctorname));
		assertEquals("RD, Bariatric Dietitian", text(dietitian, R.id.contact_doctor_layout_doctordesignation));
	}

	@Test
	public void appointmentNeedsANameThenSaysThankYou() {
		AppointmentActivity form = fromDashboard("Make an Appointment", AppointmentActivity.class);
		((EditText) form.findViewById(R.id.appointment_phone)).setText("555-010-0199");
		// The first send has a phone number but no name, so the validation dialog appears and no
		// appointment request reaches the stub (count 0).
		click(form, R.id.appointment_send_btn);
		assertEquals("Please enter your name and phone number.", dialog());
		assertEquals(0, server.requests("appointment").size());
		((EditText) form.findViewById(R.id.appointment_name)).setText("Sam Rivera");
		// With the name filled in, one appointment request is posted, and its name field must
		// carry the typed name.
		click(form, R.id.appointment_send_btn);
		assertEquals("Thank You", dialog());
		assertEquals("Sam Rivera", server.requests("appointment").get(0).get("name"));
	}

	@Test
	public void mapPlaceShowsItsCoordinatesAndHomeReturns() {
		MapViewPage map = fromDashboard("Map", MapViewPage.class);
		// The click goes to R.id.rootViewID inside the row instead of performItemClick, so the row
		// view's own listener handles it.
		tap((ListView) map.findViewById(R.id.bari_list_listView), "600 Highland Ave", R.id.rootViewID);
		GoogleMapActivity place = next(map, GoogleMapActivity.class);
		assertEquals("Lakeside Hospital", text(place, R.id.google_map_title));
		assertEquals("43.0766, -89.4306", text(place, R.id.google_map_coordinates));
		click(place, R.id.google_map_place);
		// Only the geo: prefix with latitude and longitude is checked; anything after it may vary.
		assertTrue(shadowOf(place).getNextStartedActivity().getDataString().startsWith("geo:43.0766,-89.4306"));
		// The home button must start the dashboard and also finish the map screen, as checked by
		// isFinishing.
		click(place, R.id.sebase_layout_my_Home_imageview);
		assertEquals(DashboardActivity.class.getName(), shadowOf(place).getNextStartedActivity().getComponent().getClassName());
		assertTrue(place.isFinishing());
	}

	/** The dashboard's weigh-me button, answering No to the scale question. */
	private static WeighMe weighMe() {
		DashboardActivity dashboard = dashboard();
		click(dashboard, R.id.home_weigh_me_btn);
		// The negative button is the No answer to the scale question; WeighMe is then read from
		// the dashboard's next started intent.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		TestSupport.waitForTasks();
		return next(dashboard, WeighMe.class);
	}

	@Test
	public void weighMeRefusesANonNumberAndSavesAWeight() {
		WeighMe weighMe = weighMe();
		EditText weight = (EditText) weighMe.findViewById(R.id.weigh_me_weight);
		// A non-numeric weight is refused with a dialog; 265.5 is then saved and must show as
		// chart row 0, so the newest entry is listed first.
		weight.setText("heavy");
		click(weighMe, R.id.weigh_me_save_btn);
		assertEquals("The weight was not saved. Please enter a valid weight.", dialog());
		weight.setText("265.5");
		click(weighMe, R.id.weigh_me_save_btn);
		assertEquals("Your weight has been saved.", dialog());
		click(weighMe, R.id.weigh_me_chart_btn);
		ChartPage chart = next(weighMe, ChartPage.class);
		assertEquals("265.5", weightAt(chart, 0));
	}

	@Test
	public void editingAChartEntrySavesAndReloads() {
		WeighMe weighMe = weighMe();
		click(weighMe, R.id.weigh_me_chart_btn);
		ChartPage chart = next(weighMe, ChartPage.class);
		((ListView) chart.findViewById(R.id.listView_chart)).performItemClick(null, 1, 1);
		// Peeking leaves the intent in place for next() to consume, while keeping it for the
		// receiveResult call below.
		Intent request = shadowOf(chart).peekNextStartedActivityForResult().intent;
		WeightEditActivity edit = next(chart, WeightEditActivity.class);
		((EditText) edit.findViewById(R.id.weigh_me_weight)).setText("275");
		click(edit, R.id.weigh_me_save_btn);
		assertTrue(edit.isFinishing());
		// The result is handed back by hand because the two activities are not linked by a system;
		// the chart then reloads, and 275 is shown as 275.0.
		shadowOf(chart).receiveResult(request, shadowOf(edit).getResultCode(), null);
		TestSupport.waitForTasks();
		assertEquals("275.0", weightAt(chart, 1));
	}

	@Test
	public void myJourneyShowsStageAndWeights() {
		MyJourneyScreenFirst journey = fromDashboard("My Journey", MyJourneyScreenFirst.class);
		// The stage text comes from the screen, and the weights are the 290 and 190 stored in
		// signedIn.
		assertEquals("Preparing for surgery", text(journey, R.id.my_journey_stage));
		assertEquals("Start weight: 290 lbs", text(journey, R.id.my_journey_start_weight));
		assertEquals("Target weight: 190 lbs", text(journey, R.id.my_journey_target_weight));
	}

	@Test
	public void addedTimelinePictureStaysAfterReopening() {
		DashboardActivity dashboard = dashboard();
		click(dashboard, R.id.base_layout_img_gallery);
		// The gallery intent is peeked so the very same intent can later start a second gallery
		// instance.
		Intent opened = shadowOf(dashboard).peekNextStartedActivity();
		TimeLineGallery gallery = next(dashboard, TimeLineGallery.class);
		click(gallery, R.id.timeline_add_btn);
		Intent pick = shadowOf(gallery).getNextStartedActivity();
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// The picked content URI is returned as RESULT_OK, as a picker would return it; the
		// reopened gallery must list it at position 0, so the picture outlives the first instance.
		shadowOf(gallery).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("android.resource://com.Valdarel.main/drawable/noimage_available")));
		TimeLineGallery reopened = TestSupport.start(TimeLineGallery.class, opened);
		assertEquals("android.resource://com.Valdarel.main/drawable/noimage_available", ((Gallery) reopened.findViewById(R.id.timeline_gallery)).getAdapter().getItem(0));
	}

	@Test
	public void personalInfoShowsProfileAndSaveKeepsAnEdit() {
		DashboardActivity dashboard = dashboard();
		click(dashboard, R.id.base_layout_my_setting_imageview);
		SettingActivity settings = next(dashboard, SettingActivity.class);
		click(settings, R.id.setting_page_ParsonalInfobtn);
		// The intent is kept so that a fresh instance can be built with it after saving.
		Intent opened = shadowOf(settings).peekNextStartedActivity();
		MeAndMysergery info = next(settings, MeAndMysergery.class);
		assertEquals("Sam", text(info, R.id.personal_info_name));
		assertEquals("290", text(info, R.id.personal_info_start_weight));
		((EditText) info.findViewById(R.id.personal_info_name)).setText("Samuel");
		click(info, R.id.savee_btn);
		// A new instance started with the same intent must show the edited name, so the save was
		// stored, not just left in the field.
		assertEquals("Samuel", text(TestSupport.start(MeAndMysergery.class, opened), R.id.personal_info_name));
	}
}
