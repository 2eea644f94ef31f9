/*
 * Provides the shared frame for the app's screens: it loads a layout with a top bar, a content
 * area and a bottom bar, works out which known screen is on top of a running task, and wires the
 * back, settings and home icons. The subclasses shown call super.onCreate and then add their own
 * content to the shared containers. When the lookup finds the video screen, it sets a flag, and
 * any of the three icons then opens a contact prompt instead of navigating. Answering yes posts a
 * request in the background and shows a dialog based on the server's reply.
 */
package com.Valdarel.main;

import android.app.ActivityManager;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Valdarel.util.PreferenceUtils;
import com.Valdarel.webService.CommonPostMethodBarriapp;
import com.Valdarel.webService.PostMethodInterface;

import java.util.List;

import org.json.JSONObject;

public class BaseActivity extends FragmentActivity {

	public LinearLayout base_LY_top;
	 
	public LinearLayout ll_BaseTabBack,ll_BaseTabBack2,ll_base_bottom,ll_BaseWorking;
	
	ImageView imageViewBack2, imageViewSetting,imageViewHome,imageViewBack,imgViewCall,imgViewGal;
	Button btnClose,btnViewShare,btnViewSave;
	AlertDialog.Builder alertBuilder_OnLineSeminar,alertBuilder_SeminarEmail;

	final String REQUEST = "Request", RESPONSE = "Response", ERROR = "Error";

	/**
	 * Labels returned by getCurrentTopActivity for each recognised screen; the click handlers
	 * compare them case-insensitively against Current_Selected_Activity.
	 */
	private final String DASHBORD_ACTIVITY = "DashBord_Activity",
			SETTING_ACTIVITY = "Setting_Activity",
			ONLINESEMINAR_ACTIVITY = "OnLineSeminar_Activity",
			FITBIT_ACTIVITY = "Fitbit_Activity",
			FITBIT_LISTVIEW_ACTIVITY = "Fitbit_ListView_Activity",
			FOOD_LISTVIEW_ACTIVITY = "FOOD_ListView_Activity";
	
	/**
	 * Stays empty when no recognised screen is on top, so every icon falls through to its default
	 * action.
	 */
	private String Current_Selected_Activity = "";
	
	/**
	 * Only getCurrentTopActivity sets this to true, when it finds the video screen, and
	 * showCustomPopUp clears it, so the prompt appears at most once per detection.
	 */
	private boolean onLineSemFlag = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The platform requires window features to be requested before content is set, so this
		// must stay ahead of setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_base);
		
		 // Runs before the listeners are attached, and its side effect on onLineSemFlag decides
		 // what the first icon tap does; the lookup happens once per creation, so the label does
		 // not follow later screen changes.
		 Current_Selected_Activity = getCurrentTopActivity(getApplicationContext());
		 base_LY_top=(LinearLayout)findViewById(R.id.base_LY_top);
		 
		 ll_BaseTabBack = (LinearLayout)findViewById(R.id.base_layout_tab_back);
		 ll_BaseTabBack2 = (LinearLayout)findViewById(R.id.base_layout_tab_back2);
		 ll_base_bottom = (LinearLayout)findViewById(R.id.baseLinearLayout_bottom);
		 ll_BaseWorking = (LinearLayout)findViewById(R.id.baseLinearLayout);
		 
			imageViewBack2 = (ImageView) findViewById(R.id.base_layout_back_imageview2);
			imageViewSetting = (ImageView) findViewById(R.id.base_layout_my_setting_imageview);
			imageViewHome = (ImageView) findViewById(R.id.base_layout_my_Home_imageview);
			imageViewBack = (ImageView) findViewById(R.id.base_layout_back_imageview);
			imgViewCall = (ImageView) findViewById(R.id.base_layout_callTop);
			imgViewGal = (ImageView) findViewById(R.id.base_layout_img_gallery);
			
			btnClose =(Button)findViewById(R.id.base_layout_full_image_close);
			btnViewShare =(Button)findViewById(R.id.sharee_btn);
			btnViewSave =(Button)findViewById(R.id.savee_btn);
			
			// Both builders live as long as the activity and are reused; each show() builds a new
			// dialog from the message and buttons set most recently.
			alertBuilder_OnLineSeminar = new AlertDialog.Builder(this);
			alertBuilder_SeminarEmail = new AlertDialog.Builder(this);
			
			btnClose.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					finish();
				}
			});
			imageViewBack.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					// The empty statement after the dashboard test makes back do nothing there, so
					// the dashboard cannot be closed with this icon; on any other screen the
					// current activity is finished.
					if(onLineSemFlag){
						showCustomPopUp();
					}
					else if (Current_Selected_Activity.equalsIgnoreCase(DASHBORD_ACTIVITY)); 
					else finish();
				}
			});

			imageViewSetting.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// When settings is already the recognised screen, the empty branch keeps a
					// second settings screen from being pushed.
					if(onLineSemFlag){
						showCustomPopUp();
					}
					else if (Current_Selected_Activity.equalsIgnoreCase(SETTING_ACTIVITY));
					else	{   Intent mIntent = new Intent(BaseActivity.this,SettingActivity.class);
					startActivity(mIntent); } 
				}
			});

			imageViewHome.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					
					if(onLineSemFlag){
						showCustomPopUp();
					}
					else if (Current_Selected_Activity.equalsIgnoreCase(DASHBORD_ACTIVITY)) ;
					else {
							Intent mIntent = new Intent(BaseActivity.this,
									DashboardActivity.class);
							// CLEAR_TOP brings an existing dashboard forward and removes the
							// screens above it, and the current screen is then finished as well.
							mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
							mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
							startActivity(mIntent);
							finish();
					 	}
				}
			});


	}
	protected void showCustomPopUp() {
		// The flag is cleared first, so if the dialog is dismissed without a choice, the next icon
		// tap navigates normally.
		onLineSemFlag = false;
		alertBuilder_OnLineSeminar.setMessage("Thank you for watching our video. Can we contact you regarding our services?");
		alertBuilder_OnLineSeminar.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
			 
			    @Override
				public void onClick(DialogInterface arg0, int arg1) {
					// Yes starts the background request; the screen stays open until the result
					// dialog is answered.
					new YourAsyncTaskSeminarEmail().execute();
				}
			});
		 
			alertBuilder_OnLineSeminar.setNegativeButton("No", new DialogInterface.OnClickListener() {
			 
			    @Override
				public void onClick(DialogInterface arg0, int arg1) {
					// No closes the current screen without contacting the server.
					finish();
				}
			});
			alertBuilder_OnLineSeminar.show();
	}
	 
	/**
	 * Walks every running task and compares each task's top component string with the known
	 * screens; the first task whose top matches decides the result, so if the first task's top is
	 * the settings screen, "Setting_Activity" is returned even when a later task shows the
	 * dashboard. Returns an empty string when nothing matches.
	 */
	public String getCurrentTopActivity(Context context) {
	    ActivityManager manager = ((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE));

	    List<ActivityManager.RunningTaskInfo> services = manager.getRunningTasks(Integer.MAX_VALUE);

	    for (int i = 0; i < services.size(); i++) {
	    	Log.d("services.get(i).topActivity.toString()", services.get(i).topActivity.toString());
	        if (services.get(i).topActivity.toString()
	                .equalsIgnoreCase("ComponentInfo{com.Valdarel.main/com.Valdarel.main.DashboardActivity}")) {
	            return DASHBORD_ACTIVITY;
	        }else if (services.get(i).topActivity.toString()
	                .equalsIgnoreCase("ComponentInfo{com.Valdarel.main/com.Valdarel.main.SettingActivity}")) {
	            return SETTING_ACTIVITY;
	        }else if (services.get(i).topActivity.toString()
		                .equalsIgnoreCase("ComponentInfo{com.Valdarel.main/com.Valdarel.main.FitBitUserBoard}")) {
		            return FITBIT_ACTIVITY;
		        }else if (services.get(i).topActivity.toString()
	                .equalsIgnoreCase("ComponentInfo{com.Valdarel.main/com.Valdarel.main.FitBitLeaderboardListView}")) {
	            return FITBIT_LISTVIEW_ACTIVITY;
	        }else if (services.get(i).topActivity.toString()
	                .equalsIgnoreCase("ComponentInfo{com.Valdarel.main/com.Valdarel.main.BariVideoViewActivity}")) {
	        	// This is the only branch with a side effect: finding the video screen sets the
	        	// flag that redirects all three icons to the contact prompt.
	        	onLineSemFlag = true;
	            return ONLINESEMINAR_ACTIVITY;
	        }else if (services.get(i).topActivity.toString()
	                .equalsIgnoreCase("ComponentInfo{com.Valdarel.main/com.Valdarel.main.FoodListActivity}")) {
	            return FOOD_LISTVIEW_ACTIVITY;
	        }
	    }
	    return "";
	}
	class DialogForCallOkBtn extends Dialog {

		private Button btnOk;
		private Button btnCancel;
		private TextView txtDialog;

		public DialogForCallOkBtn(Context context, String message) {

			super(context);
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.dialog_invitation);
			btnOk = (Button) findViewById(R.id.invitation_dialog_yes_btn);
			btnCancel = (Button) findViewById(R.id.invitation_dialog_no_btn);
			txtDialog = (TextView) findViewById(R.id.invitation_dialog_txt);
			txtDialog.setText("Call 555-010-0100 ?");
			
			btnOk.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					String phone = "5550100100";
					// The dialog is dismissed before the call starts so it is not left over the
					// screen afterwards.
					DialogForCallOkBtn.this.dismiss();
					// ACTION_CALL places the call directly instead of only opening the dialer,
					// which needs the CALL_PHONE permission.
					Intent callIntent = new Intent(Intent.ACTION_CALL);
					callIntent.setData(Uri.parse("tel:" + phone));
					// As a non-static inner class, this resolves to the enclosing activity's
					// startActivity, which is how a Dialog can launch the call.
					startActivity(callIntent);
					
				}
			});

			btnCancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {

					DialogForCallOkBtn.this.dismiss();

				}
			});
		}
	}
	
	/**
	 * Sends the contact request off the main thread: onPreExecute and onPostExecute run on the UI
	 * thread around doInBackground, and mResponseStr carries the reply between them.
	 */
	private class YourAsyncTaskSeminarEmail extends AsyncTask<Void, Void, Void>
	{
		private ProgressDialog mProgressDialog;
		private PostMethodInterface mCommonPost;
		private String mResponseStr = "";
		

		@Override
		protected void onPreExecute()
		{
			// The final true makes the progress dialog indeterminate, as no progress is reported.
			mProgressDialog = ProgressDialog.show(BaseActivity.this, "", "Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params)
		{
			try
			{
				mCommonPost = new CommonPostMethodBarriapp();
				// Any exception here is only logged and leaves mResponseStr empty, so
				// onPostExecute shows no result dialog.
				mResponseStr = mCommonPost.seminarEmail("52",PreferenceUtils.getUserID(BaseActivity.this));
			}
			catch (Exception e) { Log.e("Error", " In YourAsyncTaskSeminarEmail :: doInBackground " + e.toString());}
			return null;
		}

		@Override
		protected void onPostExecute(Void result)
		{
			
			// An empty reply skips both dialogs, and only the progress indicator is dismissed.
			if(!mResponseStr.equalsIgnoreCase("")){
				
				try {
					
					JSONObject jsonObject = new JSONObject(mResponseStr);
					
					// Only an exact, case-sensitive "Thank You" in the "response" field counts as
					// success; a missing field throws JSONException, which the catch below logs
					// without showing any dialog.
					if(jsonObject.getString("response").equals("Thank You")){
						alertBuilder_SeminarEmail.setMessage("Thank You");
						alertBuilder_SeminarEmail.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
							
							   @Override
							   public void onClick(DialogInterface arg0, int arg1) {
								   // After success, Ok returns to the dashboard with the same
								   // flags the home icon uses.
								   Intent mIntent = new Intent(BaseActivity.this,DashboardActivity.class);
									mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
									mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
									startActivity(mIntent);
									finish();
						
							}
						});
						 alertBuilder_SeminarEmail.show();
					}
					else{
						alertBuilder_SeminarEmail.setMessage("Failed the sending mail request");
						alertBuilder_SeminarEmail.setNegativeButton("Ok", new DialogInterface.OnClickListener() {
							
							   @Override
							   public void onClick(DialogInterface arg0, int arg1) {
								   // After a failure, Ok only closes the current screen.
								   finish();
						
							}
						});
						 alertBuilder_SeminarEmail.show();
					}

				} catch (Exception e) {Log.e("Error", " In YourAsyncTaskSeminarEmail :: onPostExecute " + e.toString());}
				
			}	
				
				// Placed after the try so the progress dialog is dismissed on every path,
				// including empty or unparseable replies.
				mProgressDialog.dismiss();

		}
	}


}
