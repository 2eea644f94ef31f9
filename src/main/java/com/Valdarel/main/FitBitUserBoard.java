/*
 * Shows FitBit step, calorie and weight figures for a period picked in a three-item gallery
 * (Today, Weekly, Monthly). YourAsyncTaskUserboard reads the selected position on the UI thread
 * and fetches the matching response in the background. It parses the response with
 * getUserBoardToday into GetResponceArray, then fills the texts and progress bars, and
 * YourAsyncTask loads the user image into the header. The pre and next buttons, wired in the
 * gallery adapter, move the selection and start a new fetch. Start and target weights are read in
 * onCreate before the first fetch, since the progress math uses them.
 */
package com.Valdarel.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.Valdarel.objModel.UserBoardTodayBean;
import com.Valdarel.util.AppConstants;
import com.Valdarel.util.ImageLoader;
import com.Valdarel.util.PreferenceUtils;
import com.Valdarel.webService.CommonPostMethodBarriapp;
import com.Valdarel.webService.PostMethodInterface;

import java.io.BufferedInputStream;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class FitBitUserBoard extends BaseActivity {

	LinearLayout FitBitBasell, FitBitinflate;
	ImageView today_userboard_gall_overlapll,userboard_header_row_image_fitbit;
	Button fitbit_pre_btn, fitbit_next_btn,userboard_steps_edtxt,userboard_calories_edttxt,userboard_weight_edttxt;
	TextView userboard_username_txt, userboard_time_txt, userboard_stepgoals_txt, userboard_weight_startweighttxt, userboard_caloriesgoal_txt;
	Gallery today_userboard_gallery;
	ProgressBar step_adprogress_progressBar, calories_adprogress_progressBar, weight_adprogress_progressBar;
	/**
	 * Last whole values parsed from the step, calorie and weight buttons. They are used only when
	 * the fitbit status flag is off, and an empty text leaves the value from the previous refresh.
	 */
	private int stepValue = 0;
	private int calorieValue = 0;
	private int weightValue = 0;
	/**
	 * Written by doInBackground and read by onPostExecute of the same task; a failed fetch leaves
	 * the previous list in place.
	 */
	ArrayList<UserBoardTodayBean> GetResponceArray = null;
	String GetResponceForParse = "";
	TextView row_userboard_text;
	ImageView call_btn;
	Button fitbit_next;
	String start_Weight = "", targetWeight = "";
	/**
	 * Start weight minus current weight, e.g. 180 minus 170 gives 10; it keeps its last value when
	 * the start weight is null.
	 */
	float weight_Remindr = 0;
	FrameLayout base_LY_top_fitbit;


	/**
	 * Their order fixes gallery positions 0..2, and the selected item's label selects the request
	 * in doInBackground.
	 */
	String[] strUserBoardday = new String[] {
			"Today",
			"Weekly",
			"Monthly"
	};
	/**
	 * Gallery position read when a fetch starts and when pre or next is pressed; it picks the
	 * request in doInBackground.
	 */
	int posGalleryItem = 0;
	/**
	 * URL of the user image from the parsed bean, read on the background thread by YourAsyncTask.
	 */
	String ImageUrl = "";
	ImageLoader imageloader;
	


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	
		// The top bar stays visible here, while the FitBit entry screens hide it.
		base_LY_top.setVisibility(View.VISIBLE);

		FitBitBasell = (LinearLayout)findViewById(R.id.baseLinearLayout);
		FitBitinflate  = (LinearLayout) getLayoutInflater().inflate(R.layout.fitbit_monthly_weekly, null);
		FitBitBasell.addView(FitBitinflate);

		today_userboard_gall_overlapll = (ImageView) FitBitBasell.findViewById(R.id.today_userboard_gall_overlapll);
		fitbit_pre_btn = (Button) FitBitBasell.findViewById(R.id.fitbit_pre_btn);
		fitbit_next_btn = (Button) FitBitBasell.findViewById(R.id.fitbit_next_btn);
		userboard_header_row_image_fitbit = (ImageView) FitBitBasell.findViewById(R.id.userboard_header_row_image_fitbit);
		userboard_username_txt = (TextView) FitBitBasell.findViewById(R.id.userboard_username_txt);
		userboard_time_txt = (TextView) FitBitBasell.findViewById(R.id.userboard_time_txt);
		userboard_stepgoals_txt = (TextView) FitBitBasell.findViewById(R.id.userboard_stepgoals_txt);
		userboard_weight_startweighttxt = (TextView) FitBitBasell.findViewById(R.id.userboard_weight_startweighttxt);
		userboard_steps_edtxt = (Button)FitBitBasell.findViewById(R.id.userboard_steps_edtxt);
		userboard_calories_edttxt = (Button) FitBitBasell.findViewById(R.id.userboard_calories_edttxt);
		userboard_weight_edttxt = (Button) FitBitBasell.findViewById(R.id.userboard_weight_edttxt);
		userboard_caloriesgoal_txt = (TextView) FitBitBasell.findViewById(R.id.userboard_caloriesgoal_txt);
		today_userboard_gallery = (Gallery) FitBitBasell.findViewById(R.id.today_userboard_gallery);
		step_adprogress_progressBar = (ProgressBar) FitBitBasell.findViewById(R.id.step_adprogress_progressBar);
		calories_adprogress_progressBar = (ProgressBar) FitBitBasell.findViewById(R.id.calories_adprogress_progressBar);
		weight_adprogress_progressBar = (ProgressBar) FitBitBasell.findViewById(R.id.weight_adprogress_progressBar);
		base_LY_top_fitbit = (FrameLayout) FitBitBasell.findViewById(R.id.base_LY_top_fitbit);


	
		// The adapter's getView sets listeners on fitbit_pre_btn and fitbit_next_btn, so both must
		// be looked up above before rows are built.
		today_userboard_gallery.setAdapter(new GalleryAdapter());
	
		call_btn = (ImageView) FitBitBasell.findViewById(R.id.call_btn);

		call_btn.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				showAlertDialog("Call 1-800-555-0100", FitBitUserBoard.this);
			}
		});

		today_userboard_gall_overlapll.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

			}
		});

		
		imageloader = new ImageLoader(getApplicationContext());
		// Read before the fetch starts, because onPostExecute converts them with Float.valueOf for
		// the weight bar.
		start_Weight = PreferenceUtils.getUserStartWeight(FitBitUserBoard.this);
		targetWeight = PreferenceUtils.getUserTargetWeight(FitBitUserBoard.this);
		GetResponceArray = new ArrayList<UserBoardTodayBean>();
		new YourAsyncTaskUserboard().execute();
		// execute returns at once, so this flag is stored before onPostExecute of the first fetch
		// runs.
		PreferenceUtils.setUserFitBitStatus(FitBitUserBoard.this, "1");
	}


	/**
	 * Shows a non-cancelable dialog with the given message; both buttons, labelled Cancel and Yes,
	 * only close it.
	 */
	public void showAlertDialog(String message, Activity currentActivity)
	{
		AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(currentActivity);
		alertDialogBuilder.setTitle("Harborline");
		alertDialogBuilder.setMessage(message).setCancelable(false)
		.setPositiveButton("Cancel",new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog,int id) 
			{
				dialog.cancel();
			}
		})
		.setNegativeButton("Yes", new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog,int id) {
				dialog.cancel();
			}
		});

		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}


	/**
	 * Supplies the three period labels; getItem and getItemId return fixed values, so rows are
	 * identified by position alone.
	 */
	public class GalleryAdapter extends BaseAdapter {

		public GalleryAdapter() {

		}

		public int getCount() {
			return strUserBoardday.length;
		}

		public Object getItem(int position) {
			return null;
		}

		public long getItemId(int position) {
			return 0;
		}

		/**
		 * Each call rebinds the shared row_userboard_text to the row being built; the buttons
		 * move from the gallery's selected item.
		 */
		public View getView (final int position, View convertView, ViewGroup parent) {
			// A new row is inflated on each call; convertView is not reused.
			LayoutInflater inflater = (LayoutInflater) getBaseContext()
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final View rowView = inflater.inflate(R.layout.row_userboard_gallery, parent, false);

			row_userboard_text = (TextView) rowView.findViewById(R.id.row_userboard_text);
			row_userboard_text.setText(strUserBoardday[position]);

			if(row_userboard_text.getText().equals("Today")){
				fitbit_next_btn.setClickable(true);
			}
			else{
				fitbit_next_btn.setClickable(true);
			}
			if(row_userboard_text.getText().equals("Monthly")){
				fitbit_pre_btn.setClickable(false);
			}
			else{
				fitbit_pre_btn.setClickable(true);
			}

			// Listeners are replaced on every getView call, but each reads the gallery's selection
			// at click time, so the row that set them does not matter.
			fitbit_pre_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Pre moves to a higher index, from Today to Weekly to Monthly; at position 2
					// the click does nothing.
					posGalleryItem = today_userboard_gallery.getSelectedItemPosition();
					if (posGalleryItem < (strUserBoardday.length-1)) {
						today_userboard_gallery.setSelection(posGalleryItem+1);
						// execute runs onPreExecute right away on the UI thread, after
						// setSelection, so the new task reads the new position.
						new YourAsyncTaskUserboard().execute();
					}
				}
			});


			fitbit_next_btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					posGalleryItem = today_userboard_gallery.getSelectedItemPosition();
					// Next moves to a lower index, back toward Today; at position 0 the click does
					// nothing.
					if (posGalleryItem>0) {
						today_userboard_gallery.setSelection(posGalleryItem-1);
						new YourAsyncTaskUserboard().execute();
					}
				}
			});

			return rowView;
		}
	}



	/**
	 * Parses a response into beans. Null input gives one empty bean, and a response object with a
	 * message key gives an empty list. Any parse error, such as a missing field, keeps the beans
	 * parsed so far and appends one empty bean.
	 */
	public ArrayList<UserBoardTodayBean> getUserBoardToday(String JsonString) {
		JSONObject jsonobObject;
		ArrayList<UserBoardTodayBean> ParsResponce = null;
		try {
			if (JsonString != null) {
				jsonobObject = new JSONObject(JsonString);
				ParsResponce = new ArrayList<UserBoardTodayBean>();
				JSONObject myjson1 = jsonobObject.getJSONObject("response");
				// A message key marks a response without data; the list stays empty, so
				// onPostExecute changes no view.
				if (!myjson1.has("message")) {
					JSONArray jsonArray = myjson1.getJSONArray("FitbitStep");
					// Each element must have all nine fields; one missing field throws and ends
					// the loop.
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject lastw = jsonArray.getJSONObject(i);
						UserBoardTodayBean boardTodayBean = new UserBoardTodayBean();
						boardTodayBean.setUsername(lastw.getString("username"));
						boardTodayBean.setImprove(lastw.getString("improve"));
						boardTodayBean.setStep(lastw.getString("step"));
						boardTodayBean.setStepgoal(lastw.getString("stepgoal"));
						boardTodayBean.setUserimage(lastw.getString("userimage"));
						boardTodayBean.setLast_sync(lastw.getString("last_sync"));
						boardTodayBean.setCalories(lastw.getString("calories"));
						boardTodayBean.setCaloriesgoal(lastw.getString("caloriesgoal"));
						boardTodayBean.setWeight(lastw.getString("weight"));

						ParsResponce.add(boardTodayBean);
					}
				}
			}else {
				// Null input still yields a one-element list, so onPostExecute enters its loop
				// with an empty bean.
				ParsResponce = new ArrayList<UserBoardTodayBean>();
				ParsResponce.add(new UserBoardTodayBean());
			}
		} catch (Exception e) {
			if (ParsResponce == null) {
				ParsResponce = new ArrayList<UserBoardTodayBean>();
			}
			ParsResponce.add(new UserBoardTodayBean());
		}

		return ParsResponce;
	}


	/**
	 * Fetches and shows the board for the selected period behind a Loading dialog; a new one is
	 * started on each period change.
	 */
	class YourAsyncTaskUserboard extends AsyncTask<Void, Void, Void>{

		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {
			_ProgressDialog = ProgressDialog.show(FitBitUserBoard.this, "" , "Loading" , true);
			// Captured on the UI thread so doInBackground does not query the gallery from the
			// background thread.
			posGalleryItem = today_userboard_gallery.getSelectedItemPosition();
		}

		@Override
		protected Void doInBackground(Void... params) {
			try	
			{

				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// Today is always fetched first; the result is replaced when the item selected as
				// the task started reads Monthly or Weekly.
				GetResponceForParse =	commonPost.user_board_today("52", AppConstants.USER_ID);
				// posGalleryItem was set in onPreExecute; index 0, Today, keeps the first
				// response.
				if(strUserBoardday[posGalleryItem].equals("Monthly"))
				{
					GetResponceForParse =	commonPost.user_board_monthly("52", AppConstants.USER_ID);
				}
				if(strUserBoardday[posGalleryItem].equals("Weekly"))
				{
					GetResponceForParse =	commonPost.user_board_weekly("52", AppConstants.USER_ID);
				}
				GetResponceArray = getUserBoardToday(GetResponceForParse);
				Log.d("GetResponceForParse------------------------------------", GetResponceForParse);

			}
			catch (Exception e) 
			{
				// Any request or parse error is only logged; GetResponceArray keeps its previous
				// content and onPostExecute shows it again.
				e.printStackTrace();
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			// Dismissed first so the dialog closes even when the view update below throws.
			_ProgressDialog.dismiss();
			try {
				if (GetResponceArray.size() > 0 && GetResponceArray != null) {
					// Each bean overwrites the same views, so with several beans the last one is
					// what stays shown.
					for (int i = 0; i < GetResponceArray.size(); i++) {

						userboard_username_txt.setText(GetResponceArray.get(i).getUsername());
						if (PreferenceUtils.getfitbit_status(FitBitUserBoard.this)) {
							String str = GetResponceArray.get(i).getLast_sync();

							if ( str!=null && !str.equals("null") )
							{
								// Splits the timestamp at T: the part before it is shown as the
								// date, and the first five characters after it, hours and minutes,
								// as the time.
								String[] strdate = str.split("T");
								userboard_time_txt.setText("Tracker Synced " + strdate[0]+" at "+ strdate[1].substring(0, 5));
							} else {
								// A missing or literal null sync value is shown as literal text.
								userboard_time_txt.setText("Tracker Synced null at null");
							}
						} else {
							userboard_time_txt.setText("");
						}

						userboard_steps_edtxt.setText(GetResponceArray.get(i).getStep());
						userboard_calories_edttxt.setText(GetResponceArray.get(i).getCalories());
						if (PreferenceUtils.getfitbit_status(FitBitUserBoard.this)) {

							userboard_stepgoals_txt.setText("OF GOAL "+GetResponceArray.get(i).getStepgoal());
							userboard_caloriesgoal_txt.setText("OF GOAL "+GetResponceArray.get(i).getCaloriesgoal());
							userboard_weight_startweighttxt.setText("OF GOAL "+targetWeight);
						} else {
							userboard_weight_startweighttxt.setText("");
							userboard_stepgoals_txt.setText("");
							userboard_caloriesgoal_txt.setText("");
						}



						userboard_weight_edttxt.setText(GetResponceArray.get(i).getWeight());

						ImageUrl = GetResponceArray.get(i).getUserimage();
						float currentWeight = 0,step = 0,step_Goals = 0,target  = 0,caloriesStep = 0,caloriesStep_Goals = 0, caloriestarget = 0;

						// A value equal to the text null is skipped so Float.valueOf does not
						// throw, leaving the weight at 0.
						if (GetResponceArray.get(i).getWeight() != null && !GetResponceArray.get(i).getWeight().equals("null")) {
							currentWeight = Float.valueOf(GetResponceArray.get(i).getWeight());
						}

						if (GetResponceArray.get(i).getStep() != null) {
							step = Float.valueOf(GetResponceArray.get(i).getStep());
						}

						if (GetResponceArray.get(i).getStepgoal() != null && !GetResponceArray.get(i).getStepgoal().equals("null")) {
							step_Goals = Float.valueOf(GetResponceArray.get(i).getStepgoal());
						}
						// Percent of goal: 5000 of 10000 steps gives 50. With 0 steps and a 0 goal
						// the division gives NaN, which the check below resets to 0.
						target  = (step*100)/step_Goals;

						if (String.valueOf(target).equals("NaN")) {
							target = 0;
						}

						if (GetResponceArray.get(i).getCalories() != null && !GetResponceArray.get(i).getCalories().equals("null")) {
							caloriesStep = Float.valueOf(GetResponceArray.get(i).getCalories());
						}

						if (GetResponceArray.get(i).getCaloriesgoal() != null && !GetResponceArray.get(i).getCaloriesgoal().equals("null")) {
							caloriesStep_Goals = Float.valueOf(GetResponceArray.get(i).getCaloriesgoal());
						}

						// Same percentage for calories, e.g. 1000 of 2000 gives 50, with NaN reset
						// to 0.
						caloriestarget = (caloriesStep*100)/caloriesStep_Goals;

						if (String.valueOf(caloriestarget).equals("NaN")) {
							caloriestarget = 0;
						}

						// Needs a numeric start weight; a non-numeric one throws and the outer
						// catch stops the whole update.
						if (start_Weight != null) {
							weight_Remindr = Float.valueOf(start_Weight)-(currentWeight);				
						}

						// progress bars use their pixel width as the maximum
						float stepBarWidth = step_adprogress_progressBar.getWidth();
						float caloriesBarWidth = calories_adprogress_progressBar.getWidth();
						float weightBarWidth = weight_adprogress_progressBar.getWidth();

						step_adprogress_progressBar.setMax((int)stepBarWidth);
						calories_adprogress_progressBar.setMax((int)caloriesBarWidth);
						weight_adprogress_progressBar.setMax((int)weightBarWidth);

						float final_target;
						float final_caloriestarget;
						float final_currentWeight;
						// The flag chooses between goal-based scaling and a fixed 10000 scale.
						if (PreferenceUtils.getfitbit_status(FitBitUserBoard.this)) {

							// Percentages are scaled to pixels: 50 percent of a 400-pixel bar
							// gives progress 200. Weight lost is scaled against the weight to
							// lose, so 10 of 180 to 130 on a 400-pixel bar gives 80.
							final_target = (target*stepBarWidth)/100;
							final_caloriestarget = (caloriestarget*caloriesBarWidth)/100;
							final_currentWeight = (weight_Remindr*weightBarWidth)/(Float.valueOf(start_Weight)-Float.valueOf(targetWeight));

						} else {
							// Without the status flag, progress comes from the values just written
							// to the buttons, decimals cut off. An empty or "null" text keeps the
							// field's previous value.
							if (!userboard_steps_edtxt.getText().toString().equalsIgnoreCase("")) {
								// Parsed from the button text, e.g. 5234.6 becomes 5234 after the
								// cast.
								stepValue = ((int) Float.parseFloat(userboard_steps_edtxt.getText().toString()));
							}

							if (!userboard_calories_edttxt.getText().toString().equalsIgnoreCase("")) {
								calorieValue = ((int) Float.parseFloat(userboard_calories_edttxt.getText().toString()));
							}

							if (!userboard_weight_edttxt.getText().toString().equalsIgnoreCase("") && !userboard_weight_edttxt.getText().toString().equals("null")) {
								weightValue = ((int) Float.parseFloat(userboard_weight_edttxt.getText().toString()));
							}

							// Each value is scaled to its bar's pixel width as a share of 10000:
							// 5000 steps on a 400-pixel bar gives 200.
							final_target = (stepValue*stepBarWidth)/10000;
							final_caloriestarget = (calorieValue*caloriesBarWidth)/10000;
							final_currentWeight = (weightValue*weightBarWidth)/10000;
						}

						// The float progress is truncated, so 199.9 pixels shows as 199.
						step_adprogress_progressBar.setProgress((int)final_target);
						calories_adprogress_progressBar.setProgress((int)final_caloriestarget);
						weight_adprogress_progressBar.setProgress((int)final_currentWeight);


						try {
							// Starts a download for the image; the task reads ImageUrl when it
							// runs, and a new task is started for each bean.
							new YourAsyncTask().execute();

						} catch (Exception e) {
							new ImageView(null);
						}
					}

				}
			} 
			catch (Exception e) {
				e.printStackTrace();
			}
		}


	}

	/**
	 * Downloads the header image in the background; on any failure bm stays null and
	 * setImageBitmap then clears the header image.
	 */
	class YourAsyncTask extends AsyncTask<Void, Void, Void> {

		Bitmap bm;
		@Override
		protected void onPreExecute() {
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				URL aURL = new URL(ImageUrl);
				URLConnection conn = aURL.openConnection();
				// Connects before reading; the buffered stream is decoded whole by BitmapFactory,
				// which gives null for data it cannot decode.
				conn.connect();
				InputStream is = conn.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);
				bm = BitmapFactory.decodeStream(bis);
				bis.close();
				is.close();

			} catch (Exception e) {
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			try{
				// Runs on the UI thread, where the ImageView can be changed.
				userboard_header_row_image_fitbit.setImageBitmap(bm);
			}
			catch(Exception e)
			{
			}
		}
	}

}
