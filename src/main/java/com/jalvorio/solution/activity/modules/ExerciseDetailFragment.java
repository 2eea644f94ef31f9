/*
 * Lets the user log one exercise session, either for an exercise picked from a list or for a new
 * one typed in. The picked exercise arrives through the shared static
 * NT_Constants.msAllExercisenBean, and when that is null the screen works in create mode.
 * initializeGUI reads the bean, fills the fields and wires the listeners. Leaving the minutes
 * field recomputes calories, and the next arrow validates, writes through DatabaseHandler and asks
 * the host, via SlideMenuDelegate, to switch to the food diary screen.
 */
package com.jalvorio.solution.activity.modules;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.TextView.OnEditorActionListener;

import com.Valdarel.main.R;
import com.Valdarel.objModel.AllExerciseBean;
import com.Valdarel.util.BariAppUtils;
import com.Valdarel.util.PreferenceUtils;
import com.Valdarel.util.flurry.FlurryEvent;
import com.bariapp.database.DatabaseHandler;
import com.flurry.android.FlurryAgent;
import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;

public class ExerciseDetailFragment extends Fragment {

	private Activity mCurrentActivity;
	private EditText edtViewDescr, edtViewCaloriesBurned, edtViewMinutes;

	private ImageView imageViewBack, imageViewNext;

	private AllExerciseBean mAllExObj;

	private SlideMenuDelegate mSlideMenuDelegate;
	private DatabaseHandler mDataHandler;

	/**
	 * Calories and minutes stored on the picked exercise when the screen opened. calculateCalories
	 * uses their ratio as a per-minute rate when there is no METs value. They stay empty in create
	 * mode and are not updated by later edits.
	 */
	private String mPreCalories = "", mPreMinutes = "";

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.exercise_detail_layout,
				container, false);
		initializeGUI(rootView);
		return rootView;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The host activity must implement SlideMenuDelegate or this cast throws
		// ClassCastException. The next-arrow handler depends on this field.
		mSlideMenuDelegate = (SlideMenuDelegate) getActivity();
	}

	private void initializeGUI(View rootView) {
		mAllExObj = NT_Constants.msAllExercisenBean;
		mCurrentActivity = getActivity();
		mDataHandler = DatabaseHandler.getDataBaseHandler(mCurrentActivity);
		edtViewDescr = (EditText) rootView
				.findViewById(R.id.exercise_txt_descr);
		edtViewMinutes = (EditText) rootView
				.findViewById(R.id.exercise_edtText_min);
		edtViewCaloriesBurned = (EditText) rootView
				.findViewById(R.id.exercise_edtText_calories);
		imageViewBack = (ImageView) rootView.findViewById(R.id.imageView_back);
		imageViewNext = (ImageView) rootView.findViewById(R.id.imageView_next);

		imageViewBack.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});

		edtViewMinutes
				.setOnEditorActionListener(new OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						// Returning false below leaves the event unconsumed, so the keyboard's own
						// next action still runs after the calories field is refreshed.
						if (actionId == EditorInfo.IME_ACTION_NEXT) {
							calculateCalories(edtViewMinutes.getText()
									.toString());
							hide_keyboard(mCurrentActivity);
						}
						return false;
					}
				});

		edtViewCaloriesBurned
				.setOnEditorActionListener(new OnEditorActionListener() {
					public boolean onEditorAction(TextView v, int actionId,
							KeyEvent event) {
						if (actionId == EditorInfo.IME_ACTION_DONE) {
							hide_keyboard(mCurrentActivity);
						}
						return false;
					}
				});
		
		edtViewCaloriesBurned.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
			}
		});

		imageViewNext.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				String strDescr = edtViewDescr.getText().toString();
				String strCaloriesBurned = edtViewCaloriesBurned.getText()
						.toString();
				String strMinutes = edtViewMinutes.getText().toString();

				// The checks run in this order, and the first empty field shows a dialog and
				// stops. Nothing is saved until all three fields have text.
				if (strDescr.equalsIgnoreCase("")) {
					String messageStr = "Please enter description.";
					BariAppUtils.showDoalogPopUp(mCurrentActivity, messageStr);
				} else if (strCaloriesBurned.equalsIgnoreCase("")) {
					String messageStr = "Please enter calories.";
					BariAppUtils.showDoalogPopUp(mCurrentActivity, messageStr);
				} else if (strMinutes.equalsIgnoreCase("")) {
					String messageStr = "Please enter minutes.";
					BariAppUtils.showDoalogPopUp(mCurrentActivity, messageStr);
				} else {
					hide_keyboard(mCurrentActivity);
					FlurryAgent.logEvent(FlurryEvent.Log_exercise_page);

					if (mAllExObj != null) {
						// The log row for an existing exercise holds its code, the entered
						// calories and minutes, today's formatted date and the stored description.
						String[] colunmValues = {
								mAllExObj.getKEY_CODES(),
								edtViewCaloriesBurned.getText().toString(),
								edtViewMinutes.getText().toString(),
								BariAppUtils.convertTimetoDate(
										NT_Constants.S_F_F_currentDateCounter,
										System.currentTimeMillis()),
								mAllExObj.getKEY_DESCRIPTION() };

						mDataHandler.addExerciseLog(colunmValues);
						String[] strRecords = { strCaloriesBurned, strMinutes,
								"1" };
						String currentFreq = "1";
						// Bumps the use count: an empty stored frequency gives "1" and "4" gives
						// "5". A non-integer or null value throws inside the try, and currentFreq
						// keeps "1".
						try {
							if (mAllExObj.getKEY_FREQUENCY().equalsIgnoreCase(
									"")) {
								currentFreq = "1";
							} else {
								int tempVal1 = Integer.parseInt(mAllExObj
										.getKEY_FREQUENCY());
								tempVal1++;
								currentFreq = "" + tempVal1;
							}
						} catch (Exception e) {

						}
						strRecords[2] = currentFreq;
						String codesID = mAllExObj.getKEY_CODES();
						mDataHandler.updateAllExerciseTableList(strRecords,
								codesID);
					} else {
						// Create mode: the same six values, with a millisecond-based code and the
						// tag "My_Ex", go both to the exercise log and to the user's own exercise
						// table.
						String[] colunmValues = {
								getCodeID(),
								strCaloriesBurned,
								strMinutes,
								BariAppUtils.convertTimetoDate(
										NT_Constants.S_F_F_currentDateCounter,
										System.currentTimeMillis()), strDescr,
								"My_Ex" };
						mDataHandler.addExerciseLog(colunmValues);
						mDataHandler.insertMyExerciseTableList(colunmValues);
					}

					mSlideMenuDelegate.moveToFragment("Food_Diary_Module",
							false);
				}
			}
		});

		// In edit mode the description is locked, so the log stays tied to the listed exercise.
		if (mAllExObj != null) {
			edtViewDescr.setText(mAllExObj.getKEY_DESCRIPTION());
			edtViewCaloriesBurned.setText(mAllExObj.getKEY_CALORIES_BURNED());
			edtViewMinutes.setText(mAllExObj.getKEY_MINUTES());
			mPreCalories = mAllExObj.getKEY_CALORIES_BURNED();
			mPreMinutes = mAllExObj.getKEY_MINUTES();
			edtViewDescr.setFocusable(false);
			edtViewDescr.setEnabled(false);
		}
	}

	private String getCodeID() {
		String randCode = "" + System.currentTimeMillis();
		return randCode;
	}

	/**
	 * Estimates calories for the typed minutes. With METs, weight 176, METs 8 and 30 minutes give
	 * 176 / 2.2 = 80, then 80 * 8 / 60 * 30 = 320. Without METs, 200 stored calories over 40
	 * minutes and 30 typed minutes give 200 / 40 * 30 = 150. In create mode the result stays 0.
	 * Any parse failure, such as empty minutes, is swallowed and the field is left as it was.
	 */
	private void calculateCalories(String minutesStr) {
		try {
			float caloriesBurned = 0;
			int minutes = Integer.parseInt(minutesStr);
			if (mAllExObj != null) {
				if (mAllExObj.getKEY_METS() != null) {

					// weight converted from pounds to kg, times METs per minute
					float currentWeight = Float
							.parseFloat(PreferenceUtils
									.getUserStartWeight(mCurrentActivity));
					float mets = Float.parseFloat(mAllExObj.getKEY_METS());
					caloriesBurned = (float) ((currentWeight / 2.2) * mets
							/ 60 * minutes);
				} else if (!mPreCalories.equalsIgnoreCase("")
						&& !mPreMinutes.equalsIgnoreCase("")) {
					float temp_Calo = Float.parseFloat(mPreCalories);
					float temp_Min = Float.parseFloat(mPreMinutes);
					caloriesBurned = ((temp_Calo / temp_Min) * minutes);
				}
			}

			// Math.round gives a whole number, but stored in a float its text ends in ".0", as in
			// "320.0", which is what updatedCalories compares against.
			caloriesBurned = Math.round(caloriesBurned);
			updatedCalories("" + caloriesBurned);
		} catch (Exception e) {

		}
	}

	private void updatedCalories(String value) {
		// A zero result clears the field instead of showing 0, so the empty-calories check on save
		// still fires.
		if (!value.equalsIgnoreCase("0.0")) {
			edtViewCaloriesBurned.setText(value);
		} else {
			edtViewCaloriesBurned.setText("");
		}
	}

	public static void hide_keyboard(Activity activity) {
		InputMethodManager inputManager = (InputMethodManager) activity
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		View v = activity.getCurrentFocus();
		// With no focused view, an unattached new View is used so there is still a view to ask for
		// a window token.
		if (v == null)
			v = new View(activity);
		inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
