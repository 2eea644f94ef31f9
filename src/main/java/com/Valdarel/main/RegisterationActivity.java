/*
 * Collects a new user's name, contact details, start and target weight, height and a four-step
 * journey level, validates them, and registers the user with a web service before opening the
 * dashboard. Continue reads the form into the string fields, and the two background tasks send
 * those same fields. A successful registration saves the returned user id and name in preferences.
 * If the server reports that the email already exists, the user can confirm, and a second task
 * loads the existing account by email. The phone field formats itself as digits separated by
 * dashes after the third and sixth digit, using a key listener and a text watcher that share three
 * fields.
 */
package com.Valdarel.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.Patterns;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Valdarel.util.AppUtility;
import com.Valdarel.util.PreferenceUtils;
import com.Valdarel.util.flurry.FlurryEvent;
import com.Valdarel.webService.BariAppParser;
import com.Valdarel.webService.CommonPostMethodBarriapp;
import com.Valdarel.webService.ParseInterface;
import com.Valdarel.webService.PostMethodInterface;
import com.app.customViews.MultiDirectionSlidingDrawer;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;
import java.util.regex.Pattern;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.ArrayWheelAdapter;

import org.json.JSONObject;

public class RegisterationActivity extends BaseActivity {
	private EditText editTextName, editTextEmail, editTextPhone, editTextStartWeight, editTextEndtWeight, editTextLastName;

	private TextView editTextHeight;
	private Button btnContinue;
	private ArrayList<String[]> GetResponceArray2 = new ArrayList<String[]>();

	/**
	 * update_register_id is sent to the server with the registration: "1" once the user agrees to
	 * be contacted, "0" otherwise.
	 */
	private String nameStr = "", lastNameStr = "", emailStr = "", phoneStr = "", startWeightStr = "", targetWeightStr = "", update_register_id = "0", user_height = "";
	/**
	 * currentValueSeekbar holds the journey level as text ("25", "50", "75" or "100"); it is saved
	 * to preferences and sent with the registration, and each pointer tap overwrites it.
	 */
	private String device_tocken = "", currentValueSeekbar = "25"; // 25,50,75,100
	private SeekBar progressbar;
	private int total = 0;
	private int dpiClassification = 0;
	private LinearLayout ll_Parent, ll_bottom, ll_Doctor_intro;
	private RelativeLayout rl_child;
	/**
	 * Amount each handler message adds to the seek bar's progress (38).
	 */
	private int changeValue = 28 + 10;
	private ImageView imgViewMyJourneyPointer1, imgViewMyJourneyPointer2, imgViewMyJourneyPointer3, imgViewMyJourneyPointer4;

	private MultiDirectionSlidingDrawer mFeetInchesPicker;
	private Button btnViewOk;
	private WheelView mWheelViewFeet;
	private WheelView mWheelViewInch;

	/**
	 * The feet and inches wheels index these arrays, so the picked index equals the number shown
	 * (feet 0 to 6, inches 0 to 11).
	 */
	private final String mFeetArray[] = { "0", "1", "2", "3", "4", "5", "6" };

	private final String mInchesArray[] = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "10", "11" };
	/**
	 * flagKarser is raised by a delete key and stops the watcher from re-adding the dash that was
	 * just deleted; flagKarser1 is raised by a delete from length 8 or 9 and makes the next edit
	 * re-check where the second dash belongs.
	 */
	private boolean flagKarser = false;
	private boolean flagKarser1 = false;
	private boolean isUserRegistered = false;
	// length of the phone text after the last change
	private int postxt = 0;

	/**
	 * Bound to the thread that builds the activity; each message adds 25 to total and moves the
	 * seek bar by changeValue, e.g. two messages give total 50 and progress 76.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			total = total + 25;
			progressbar.incrementProgressBy(changeValue);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only the side effect is used here: dpiClassification receives the screen density.
		getDensity(this);

		// The form layout is inflated into the base container, and the default bottom bar is
		// swapped for the bar that holds the Continue button, so btnContinue is found on the
		// activity rather than on the form.
		ll_Parent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		rl_child = (RelativeLayout) getLayoutInflater().inflate(R.layout.required_info, null);
		ll_bottom = (LinearLayout) findViewById(R.id.baseLinearLayout_bottom);
		ll_Doctor_intro = (LinearLayout) findViewById(R.id.Doctor_intro_LY_bottom_menu);
		ll_Parent.addView(rl_child);
		ll_bottom.setVisibility(View.GONE);
		ll_Doctor_intro.setVisibility(View.VISIBLE);

		editTextName = (EditText) ll_Parent.findViewById(R.id.required_info_nameEditText);
		editTextEmail = (EditText) ll_Parent.findViewById(R.id.required_info_emailEditText);
		editTextPhone = (EditText) ll_Parent.findViewById(R.id.required_info_phoneEditText);
		editTextStartWeight = (EditText) ll_Parent.findViewById(R.id.required_info_startEditText);
		editTextEndtWeight = (EditText) ll_Parent.findViewById(R.id.required_info_targettEditText);
		editTextLastName = (EditText) ll_Parent.findViewById(R.id.required_info_LastNmEditTexttt);

		editTextHeight = (TextView) ll_Parent.findViewById(R.id.required_info_heightEditText);

		imgViewMyJourneyPointer1 = (ImageView) ll_Parent.findViewById(R.id.my_journey_pointer1);
		imgViewMyJourneyPointer2 = (ImageView) ll_Parent.findViewById(R.id.my_journey_pointer2);
		imgViewMyJourneyPointer3 = (ImageView) ll_Parent.findViewById(R.id.my_journey_pointer3);
		imgViewMyJourneyPointer4 = (ImageView) ll_Parent.findViewById(R.id.my_journey_pointer4);

		mFeetInchesPicker = (MultiDirectionSlidingDrawer) ll_Parent.findViewById(R.id.feet_inches_picker);
		btnViewOk = (Button) ll_Parent.findViewById(R.id.slider_feet_inches_OkButton);
		mWheelViewFeet = (WheelView) ll_Parent.findViewById(R.id.slider_feet_inches_feet);
		mWheelViewInch = (WheelView) ll_Parent.findViewById(R.id.slider_feet_inches_inches);

		// The third argument becomes the adapter's currentValue: 3 for the feet wheel and 0 for
		// the inches wheel.
		mWheelViewFeet.setViewAdapter(new HeightArrayAdapter(this, mFeetArray, 3));
		mWheelViewInch.setViewAdapter(new HeightArrayAdapter(this, mInchesArray, 0));

		btnContinue = (Button) findViewById(R.id.Doctor_intro_btn_Continue);

		// The bar is disabled and not clickable, so the user cannot drag it; only pointer taps and
		// the handler change its progress.
		progressbar = (SeekBar) ll_Parent.findViewById(R.id.myjourny_progress);
		progressbar.setProgressDrawable(getResources().getDrawable(R.drawable.progress));
		progressbar.setEnabled(false);
		progressbar.setClickable(false);
		progressbar.setProgress(0);
		// Runs before the key changes the text, so postxt still holds the length before the
		// delete; the flags set here tell the text watcher that the next change is a deletion.
		editTextPhone.setOnKeyListener(new View.OnKeyListener() {

			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Example: with "555-" shown (postxt 4), DEL raises flagKarser; the delete leaves
				// "555" and the watcher leaves out the dash and only places the cursor.
				if (keyCode == KeyEvent.KEYCODE_DEL) {
					flagKarser = true;
					if (postxt == 9) {
						flagKarser1 = true;
					}
					if (postxt == 8) {
						flagKarser1 = true;
					}
					if (postxt == 7) {
						flagKarser = false;
					}
					if (postxt == 6) {
						flagKarser = false;
					}
					if (postxt == 4) {
						flagKarser = true;
					}
					if (postxt == 5) {
						flagKarser = false;
					}
					if (postxt == 1) {
						flagKarser = false;
					}
					if (postxt == 2) {
						flagKarser = false;
					}
				}
				return false;
			}
		});
		TextWatcher mTextEditorWatcher = new TextWatcher() {
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {

			}

			public void onTextChanged(CharSequence s, int start, int before, int count) {
			}

			// The setText calls below fire this watcher again with the new text; the flag resets
			// and the length checks keep that nested call from adding a second dash.
			public void afterTextChanged(Editable s) {
				postxt = editTextPhone.getText().length();
				// Typing the third digit, e.g. "555", gives "555-"; count is the old length plus
				// one, so the cursor lands after the dash, or one place back when a delete brought
				// the text to this length.
				if (editTextPhone.getText().length() == 3) {
					String fstr = editTextPhone.getText().toString();
					if (!flagKarser) {
						editTextPhone.setText(s + "-");
						flagKarser = false;
					}
					int count = s.length() + 1;
					if (flagKarser) {
						editTextPhone.setSelection(count - 1);
						flagKarser = false;
					}
					else {
						editTextPhone.setSelection(count);
						flagKarser = false;
					}
				}
				else if (editTextPhone.getText().length() == 7) {
					// The same as the three-digit case for the second group: "555-123" becomes
					// "555-123-".
					if (!flagKarser) {
						editTextPhone.setText(s + "-");
						flagKarser = false;
					}
					int count = s.length() + 1;
					if (flagKarser) {
						flagKarser = false;
						editTextPhone.setSelection(count - 1);
					}
					else {
						editTextPhone.setSelection(count);
						flagKarser = false;
					}
				}
				else {
					// After a delete from length 8 or 9, lengths 6 and 9 only move the cursor to
					// the end, and 0 only clears the flag; other lengths insert a dash before the
					// last character, e.g. "555-1231" becomes "555-123-1". At length 8 this
					// happens only if the latest delete left flagKarser down.
					if (flagKarser1) {
						if (postxt == 6) {
							flagKarser1 = false;
						}
						else if (postxt == 8) {
							flagKarser1 = false;
							if (!flagKarser) {
								String sss = editTextPhone.getText().toString();
								String subsss = sss.substring(0, sss.length() - 1);
								String subsss2 = sss.substring(sss.length() - 1, sss.length());
								editTextPhone.setText(subsss + "-" + subsss2);
								int count = editTextPhone.length();
								editTextPhone.setSelection(count);
							}
							else {
								int count = editTextPhone.length();
								editTextPhone.setSelection(count);
							}
						}
						else if (postxt == 6) {
							flagKarser1 = false;
							int count = editTextPhone.length();
							editTextPhone.setSelection(count);
						}
						else if (postxt == 9) {
							flagKarser1 = false;
							int count = editTextPhone.length();
							editTextPhone.setSelection(count);
						}
						else if (postxt == 0) {
							flagKarser1 = false;
						}

						else {
							flagKarser1 = false;
							String sss = editTextPhone.getText().toString();
							String subsss = sss.substring(0, sss.length() - 1);
							String subsss2 = sss.substring(sss.length() - 1, sss.length());
							editTextPhone.setText(subsss + "-" + subsss2);
							int count = editTextPhone.length();
							editTextPhone.setSelection(count);
						}
					}
					else if (postxt == 4) {
						// Re-splits the first group when the text reaches four characters with
						// flagKarser raised, e.g. "5551" becomes "555-1".
						if (flagKarser) {
							flagKarser = false;
							String sss = editTextPhone.getText().toString();
							String subsss = sss.substring(0, sss.length() - 1);
							String subsss2 = sss.substring(sss.length() - 1, sss.length());
							editTextPhone.setText(subsss + "-" + subsss2);
							int count = editTextPhone.length();
							editTextPhone.setSelection(count);
						}
					}
					// Cleared on every pass through this branch so that a delete flag affects only
					// the change right after it.
					flagKarser = false;
				}
			}
		};
		editTextPhone.addTextChangedListener(mTextEditorWatcher);
		// Each pointer sets a fixed bar position and level: 0 gives "25", 35 gives "50", 65 gives
		// "75", 101 gives "100".
		imgViewMyJourneyPointer1.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressbar.setProgress(0);
				currentValueSeekbar = "25";
			}
		});
		imgViewMyJourneyPointer2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressbar.setProgress(35);
				currentValueSeekbar = "50";
			}
		});
		imgViewMyJourneyPointer3.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressbar.setProgress(65);
				currentValueSeekbar = "75";
			}
		});
		imgViewMyJourneyPointer4.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				progressbar.setProgress(101);
				currentValueSeekbar = "100";
			}
		});

		btnContinue.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Progress of exactly 30, 60 or 90 replaces the stored level with 50, 75 or 100;
				// at any other position the level from the last pointer tap is kept.
				int prog = progressbar.getProgress();

				if (prog == 60) {
					currentValueSeekbar = "75";
				}
				if (prog == 30) {
					currentValueSeekbar = "50";
				}
				if (prog == 90) {
					currentValueSeekbar = "100";
				}

				// If either weight does not parse, the catch leaves both values at 0, or just the
				// target when only it fails, so the "<= 1" checks below reject that form.
				Double startWeightVal = 0d, targetWeightVal = 0d;

				nameStr = editTextName.getText().toString();
				lastNameStr = editTextLastName.getText().toString();
				emailStr = editTextEmail.getText().toString();
				phoneStr = editTextPhone.getText().toString();
				startWeightStr = editTextStartWeight.getText().toString().trim();
				targetWeightStr = editTextEndtWeight.getText().toString().trim();
				user_height = editTextHeight.getText().toString();

				try {
					startWeightVal = Double.parseDouble(editTextStartWeight.getText().toString());
					targetWeightVal = Double.parseDouble(editTextEndtWeight.getText().toString());
				}
				catch (Exception e) {
				}

				Pattern emailPattern = Patterns.EMAIL_ADDRESS;

				// Empty name, last name, email and phone are given fixed defaults so they pass the
				// checks below; the Yes handler later compares against these same strings to see
				// whether the user entered real contact details.
				if (nameStr.equalsIgnoreCase("")) {
					nameStr = "FirstName";
				}
				if (lastNameStr.equalsIgnoreCase("")) {
					lastNameStr = "LastName";
				}
				if (emailStr.equalsIgnoreCase("")) {
					emailStr = "email@mailinator.com";
				}
				if (phoneStr.equalsIgnoreCase("")) {
					phoneStr = "000-000-0000";
				}

				// Checks run in order and only the first failure is shown: name under 35
				// characters, last name under 20, a valid email, phone of 7 to 15 characters,
				// phone not ten zeros, then both weights present and above 1.
				if (nameStr.length() >= 35) {
					showDoalogPopUp("First name does not exist");
				}
				else if (lastNameStr.length() >= 20) {
					showDoalogPopUp("Last name does not exist");
				}
				else if (!emailPattern.matcher(emailStr).matches()) {
					showDoalogPopUp("Please enter valid email id");
				}
				else if (phoneStr.length() < 7 || phoneStr.length() > 15) {
					showDoalogPopUp("Please enter phone number in 7 to 15 digits");
				}
				else if (phoneStr.equalsIgnoreCase("0000000000")) {
					showDoalogPopUp("Does not exist phone number");
				}
				else if (startWeightStr.equalsIgnoreCase("") || startWeightVal <= 1) {
					showDoalogPopUp("Please enter starting weight");
				}
				else if (targetWeightStr.equalsIgnoreCase("") || targetWeightVal <= 1) {
					showDoalogPopUp("Please enter target weight");
				}
				else {
					// Next, the target must be below the start (e.g. start 200, target 150 passes,
					// target 210 fails), and the height must not be empty, "0" or "0.0".
					String clinicIDstr = "52";
					if (clinicIDstr.equalsIgnoreCase("")) {
						showDoalogPopUp("Clinic id is not null");
					}
					else if (targetWeightVal >= startWeightVal) {
						showDoalogPopUp("Target Weight Should not be greater.");
					}
					else if (user_height.equalsIgnoreCase("0") || user_height.equalsIgnoreCase("0.0") || user_height.equalsIgnoreCase("")) {
						showDoalogPopUp("Please enter height.");
					}
					else {
						// Once the form passes, the keyboard is hidden and the entered values, the
						// level and the height are saved to preferences before any network call.
						InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imm.hideSoftInputFromWindow(btnContinue.getWindowToken(), 0);
						PreferenceUtils.setUserName(RegisterationActivity.this, nameStr);
						PreferenceUtils.setUserLastName(RegisterationActivity.this, lastNameStr);
						PreferenceUtils.setUserEmail(RegisterationActivity.this, emailStr);
						PreferenceUtils.setUserPhone(RegisterationActivity.this, phoneStr);
						PreferenceUtils.setSeekBarValue(RegisterationActivity.this, currentValueSeekbar);
						PreferenceUtils.setUserHeight(RegisterationActivity.this, user_height);

						// Under 5 means the first pointer, which sets 0; that level logs an
						// analytics event and asks whether the user may be contacted, while the
						// other levels register at once with update_register_id "0".
						if (progressbar.getProgress() < 5) {
							FlurryAgent.logEvent(FlurryEvent.CONSIDERING_SURGERY_INFO);
							alertBuilder_OnLineSeminar.setMessage("It looks like you are considering weight loss surgery. Can we contact you regarding our services?");
							// Yes marks the user for contact but registers only if name, email and
							// phone all differ from the defaults set above; otherwise it asks for
							// those details. The analytics event is logged either way.
							alertBuilder_OnLineSeminar.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									update_register_id = "1";
									if (!nameStr.equalsIgnoreCase("") && !nameStr.equalsIgnoreCase("FirstName") && !emailStr.equalsIgnoreCase("") && !emailStr.equalsIgnoreCase("email@mailinator.com") && !phoneStr.equalsIgnoreCase("") && !phoneStr.equalsIgnoreCase("000-000-0000")) {
										if (AppUtility.isConnectivityAvailable(RegisterationActivity.this)) {
											new AsyncTaskRegistration().execute();
										}
										else {
											AppUtility.showDoalogPopUp(RegisterationActivity.this, "The application requires working internet connection.");
										}

									}
									else {
										showDoalogPopUpregisterDetails(RegisterationActivity.this, "Please enter yout First Name, Email and Phone Number so that we can contact you.");
									}
									FlurryAgent.logEvent(FlurryEvent.PLEASE_CONATCT_ME);
								}
							});
							// No still registers, only with update_register_id "0".
							alertBuilder_OnLineSeminar.setNegativeButton("No", new DialogInterface.OnClickListener() {
								public void onClick(DialogInterface dialog, int which) {
									update_register_id = "0";
									if (AppUtility.isConnectivityAvailable(RegisterationActivity.this)) {
										new AsyncTaskRegistration().execute();
									}
									else {
										AppUtility.showDoalogPopUp(RegisterationActivity.this, "The application requires working internet connection.");
									}

								}
							});
							alertBuilder_OnLineSeminar.show();
						}
						else {
							update_register_id = "0";
							if (AppUtility.isConnectivityAvailable(RegisterationActivity.this)) {
								new AsyncTaskRegistration().execute();
							}
							else {
								AppUtility.showDoalogPopUp(RegisterationActivity.this, "The application requires working internet connection.");
							}
						}

					}

				}
			}
		});

		// The height field opens the sliding feet and inches picker instead of the keyboard; a
		// failure while hiding the keyboard is ignored so the picker still opens.
		editTextHeight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				try {
					InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
					imm.hideSoftInputFromWindow(editTextHeight.getWindowToken(), 0);
				}
				catch (Exception e) {

				}
				if (!mFeetInchesPicker.isOpened()) {
					mFeetInchesPicker.animateOpen();
				}
			}
		});
		btnViewOk.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (mFeetInchesPicker.isOpened()) {
					mFeetInchesPicker.animateClose();
				}
				Log.d("mWheelViewFeet", "" + mWheelViewFeet.getCurrentItem());
				// Height is stored as feet, a dot, then inches, e.g. 5 feet 11 inches becomes
				// "5.11", not a decimal fraction of a foot.
				String height = mFeetArray[mWheelViewFeet.getCurrentItem()] + "." + mInchesArray[mWheelViewInch.getCurrentItem()];
				editTextHeight.setText(height);
			}
		});
	}

	/**
	 * Returns "ldpi" for densities up to 120 dpi, "mdpi" up to 160 and "hdpi" above, so 240 dpi
	 * gives "hdpi"; a context that is not an Activity gets "hdpi" without any measuring.
	 */
	private String getDensity(Context context) {
		DisplayMetrics metrics = new DisplayMetrics();
		if (!(context instanceof Activity)) {
			return "hdpi";
		}
		Activity activity = (Activity) context;
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		DisplayMetrics dm = context.getResources().getDisplayMetrics();
		// The density is read from the resources' metrics, while the bucket is chosen from the
		// display metrics filled in on the line before.
		dpiClassification = dm.densityDpi;
		if (metrics.densityDpi <= DisplayMetrics.DENSITY_LOW) {
			return "ldpi";
		}
		else if (metrics.densityDpi <= DisplayMetrics.DENSITY_MEDIUM) {
			return "mdpi";
		}
		else {
			return "hdpi";
		}
	}

	/**
	 * Non-cancelable one-button alert; Ok just closes it.
	 */
	protected void showDoalogPopUp(String messageStr) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle("Covenant");
		// set dialog message
		alertDialogBuilder.setMessage(messageStr).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	/**
	 * With showCancel true, Ok starts the lookup of the existing account by email and Cancel only
	 * closes the dialog; with false, Ok opens the dashboard and finishes this activity.
	 */
	protected void showRegisterDoalogPopUp(String messageStr, final boolean showCancel) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(this);

		// set title
		alertDialogBuilder.setTitle("Covenant");
		// set dialog message
		alertDialogBuilder.setMessage(messageStr).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				if (showCancel) {
					new AsyncTaskAllReadyExist().execute();
				}
				else {
					startActivity(new Intent(RegisterationActivity.this, DashboardActivity.class));
					finish();
				}
				dialog.cancel();
			}
		});
		if (showCancel) {
			alertDialogBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int id) {
					dialog.cancel();
				}
			});
		}

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	/**
	 * Static so it can show its alert over any given activity.
	 */
	public static void showDoalogPopUpregisterDetails(Activity currentActivity, String messageStr) {
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActivity);

		// set title
		alertDialogBuilder.setTitle("Covenant");
		// set dialog message
		alertDialogBuilder.setMessage(messageStr).setCancelable(false).setPositiveButton("Ok", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int id) {
				dialog.cancel();
			}
		});

		// create alert dialog
		AlertDialog alertDialog = alertDialogBuilder.create();

		// show it
		alertDialog.show();
	}

	/**
	 * Sends the form fields held by the activity, with the fixed clinic id "52", and turns the
	 * reply into a dialog; the progress dialog covers the time in between.
	 */
	class AsyncTaskRegistration extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		private String mResponseStr = "";
		private PostMethodInterface mCommonPost;
		private ArrayList<String[]> mResponceArray = new ArrayList<String[]>();

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(RegisterationActivity.this, "", getResources().getString(R.string.loading), true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			// Any failure here is swallowed, leaving mResponseStr empty, so the JSON parse in
			// onPostExecute throws and the failure alert is shown.
			try {
				mCommonPost = new CommonPostMethodBarriapp();
				mResponseStr = mCommonPost.registerUser("52", nameStr, lastNameStr, emailStr, phoneStr, startWeightStr, targetWeightStr, currentValueSeekbar, "android", device_tocken, update_register_id, user_height);
				ParseInterface commonMethodPars = new BariAppParser();
				// Each parsed row is a String array; onPostExecute reads index 2 as the user id
				// and index 3 as the first name from the first row.
				mResponceArray = commonMethodPars.getRegistrationModelParse(mResponseStr);
				Log.d("Web_Response", mResponseStr);
			}
			catch (Exception e) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {
			try {
				JSONObject myjson = new JSONObject(mResponseStr);
				JSONObject myjson1 = myjson.getJSONObject("response");
				String msgStr = myjson1.getString("msg");

				// The "msg" text is checked before the parsed rows, so an existing email always
				// leads to the continue prompt, whatever was parsed.
				if (msgStr.equalsIgnoreCase("Email already exist")) {
					isUserRegistered = false;
					final String messageStr = "Account already exists. Do you want to continue?";
					showRegisterDoalogPopUp(messageStr, true);
				}
				else if (mResponceArray.size() > 0) {
					// The server's name and id are stored, while the weights come from this form.
					PreferenceUtils.setUserName(RegisterationActivity.this, mResponceArray.get(0)[3]);
					PreferenceUtils.setUserID(RegisterationActivity.this, mResponceArray.get(0)[2]);
					PreferenceUtils.setUserStartWeight(RegisterationActivity.this, startWeightStr);
					PreferenceUtils.setUserTargetWeight(RegisterationActivity.this, targetWeightStr);

					isUserRegistered = true;
					final String messageStr = "Registration Successful";
					showRegisterDoalogPopUp(messageStr, false);

				}
				else {
					showDoalogPopUp("Registration failed. Please try again.");
				}
			}
			catch (Exception e) {
				mResponceArray.addAll(new ArrayList<String[]>());
				Log.e("Error", " In AsyncTaskRegistration :: onPostExecute " + e.toString());
				showDoalogPopUp("Registration failed. Please try again.");
			}

			// Reached after every branch, including the catch, so the loading dialog closes before
			// or behind whichever alert was opened.
			mProgressDialog.dismiss();
		}
	}

	/**
	 * Wheel adapter that sets a 16 text size and a sans-serif typeface on every item.
	 */
	private class HeightArrayAdapter extends ArrayWheelAdapter<String> {
		// Index of current item
		int currentItem;
		// Index of item to be highlighted
		int currentValue;

		/**
		 * Constructor
		 */
		public HeightArrayAdapter(Context context, String[] items, int current) {
			super(context, items);
			this.currentValue = current;
			setTextSize(16);
		}

		@Override
		protected void configureTextView(TextView view) {
			super.configureTextView(view);
			view.setTypeface(Typeface.SANS_SERIF);
		}

		@Override
		public View getItem(int index, View cachedView, ViewGroup parent) {
			// currentItem follows the index of the last item view requested, not necessarily the
			// selected one.
			currentItem = index;
			return super.getItem(index, cachedView, parent);
		}
	}

	/**
	 * Fetches the existing account for the email on the form, with the same clinic id and platform
	 * values used for registration.
	 */
	private class AsyncTaskAllReadyExist extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		private String mResponseStr = "";
		private PostMethodInterface mCommonPost;

		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(RegisterationActivity.this, "", getResources().getString(R.string.loading), true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				mCommonPost = new CommonPostMethodBarriapp();
				mResponseStr = mCommonPost.allReadyExistgetUser("52", emailStr, device_tocken, "android");

				Log.d("Web_Response", mResponseStr);

			}
			catch (Exception e) {
				GetResponceArray2.addAll(new ArrayList<String[]>());
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			// Dismissed first, so the dashboard or the error alert appears without the loading
			// dialog.
			mProgressDialog.dismiss();

			try {
				JSONObject myjson = new JSONObject(mResponseStr);
				JSONObject myjson1 = myjson.getJSONObject("response");

				String messageStr = myjson1.getString("message");

				// Only a "message" of exactly "success" counts; the stored name and id come from
				// the reply, and the weights from this form.
				if (messageStr.equals("success")) {
					PreferenceUtils.setUserName(RegisterationActivity.this, myjson1.getString("first_name"));
					PreferenceUtils.setUserID(RegisterationActivity.this, myjson1.getString("user_id"));

					PreferenceUtils.setUserStartWeight(RegisterationActivity.this, startWeightStr);
					PreferenceUtils.setUserTargetWeight(RegisterationActivity.this, targetWeightStr);
					startActivity(new Intent(RegisterationActivity.this, DashboardActivity.class));
					finish();
				}
				else {
					showDoalogPopUp("Your account could not be opened. Please try again.");
				}
			}
			catch (Exception e) {
				Log.e("Error", " In YourAsyncTaskSeminarEmail :: doInBackground " + e.toString());
				GetResponceArray2.addAll(new ArrayList<String[]>());
				showDoalogPopUp("Your account could not be opened. Please try again.");
			}
		}
	}

}
