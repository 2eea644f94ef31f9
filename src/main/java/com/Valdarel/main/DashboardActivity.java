/*
 * Shows the home dashboard: a list of menu rows built from a server menu response, plus buttons
 * for weighing, nutrition tracking, a timeline gallery and a radial quick-add menu. onCreate first
 * renders any cached menu through handleResponse. When online, MainMenuAsyncTask then fetches a
 * fresh menu and this month's local events, caches the raw menu text and calls handleResponse
 * again so the adapter refreshes. BaseItemAdapter reads the shared label and image arrays and
 * routes a row tap by comparing that row's label with the public label constants, starting an
 * activity or one of the fetch tasks. A row tap sets mMenuIDStr before the seminar or FAQ task
 * reads it, and stored preferences decide whether the scale and step rows ask the user first.
 */
package com.Valdarel.main;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Valdarel.objModel.LocalEventBean;
import com.Valdarel.util.AppConstants;
import com.Valdarel.util.AppUtility;
import com.Valdarel.util.CacheUtils;
import com.Valdarel.util.PreferenceUtils;
import com.Valdarel.util.flurry.FlurryEvent;
import com.Valdarel.webService.BariAppParser;
import com.Valdarel.webService.CommonPostMethodBarriapp;
import com.Valdarel.webService.ParseInterface;
import com.Valdarel.webService.PostMethodInterface;
import com.capricorn.ArcMenu;
import com.flurry.android.FlurryAgent;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONObject;

/**
 * Extends BaseActivity, whose layout supplies baseLinearLayout and base_LY_top. The inherited
 * imgViewGal, imageViewBack and imageViewBack2 views are toggled in onCreate.
 */
public class DashboardActivity extends BaseActivity {

	private LinearLayout ll_Parent;
	private LinearLayout ll_top;
	private RelativeLayout ll_Child;
	private Context mContext;
	private ListView listView;
	private BaseItemAdapter mBaseAdapter;
	/**
	 * Parsed menu rows. Only the first String[] is used, and DashbordItems turns it into labels.
	 * MainMenuAsyncTask replaces the whole list on a worker thread, and it is read back on the UI
	 * thread in onPostExecute.
	 */
	private ArrayList<String[]> mResponceArray;
	private Button btnViewWeightMe,btnViewTimeLine,btnViewNutTracker,btnViewPluse;
	/**
	 * Parallel to mDashBordImageArray: the label at index i and the image resource at index i make
	 * up row i. getCount uses this array's length, so the image array must be at least as long or
	 * getView fails on the last rows.
	 */
	private String[] mDashBordItemArray = null;
	private Integer[] mDashBordImageArray = null;
	private DashbordItems mDashbordItems; 
	/**
	 * Menu id that the seminar, support group and FAQ tasks send to supportGroup. A row tap sets
	 * it just before starting the task, so the task sends the id of the latest tap.
	 */
	private String mMenuIDStr="";
	/**
	 * Local events for the current month, parsed by MainMenuAsyncTask from the localNotification
	 * response.
	 */
	private ArrayList<LocalEventBean> localEventArray;
	/**
	 * Row labels. A tapped row's label is compared with these to pick its action. Most checks
	 * ignore case, but the Discharge, Diet Guidelines, Testimonials and Map rows use exact equals,
	 * so those labels must match case as well. The fields are public, static and not final, so any
	 * class can read or reassign them.
	 */
	public static String List_My_Journey = "My Journey" ;
	public static String List_Fitbit_Challenge ="Steps";
	public static String List_Contact_Doctor ="Contact Morgan";
	public static String List_Our_Physicians ="Our Team";
	public static String List_Calendar ="Calendar";
	public static String List_Online_Seminar ="Online Seminar";
	public static String List_Make_An_Appointment ="Make an Appointment";
	public static String List_Ask_Dietitian ="Ask Our Dietitian";
	public static String List_Vitamins_Supplements ="Vitamins & Supplements";
	public static String List_PROCEDURE ="Reclaim Your Life";
	public static String List_Recipes ="Recipes";
	public static String List_Weight_Loss_Surgery ="Procedure Options";
	public static String List_Discharge_Instructions ="Discharge Paperwork";
	public static String List_Perioperative_Diet ="Diet Guidelines";
	public static String List_Before_After ="Patient Testimonials";
	public static String List_Map ="Map";
	public static String List_FAQs ="FAQs";
	public static String List_About_Us ="About Our Program";
	public static String List_Support_Group ="What To Expect";
	public static String List_RegisterForSemainar="Register For A Seminar";
	public static String List_ShareWithFirend="Share With A Friend";
	public static String List_Noti_Message="Messages";
	/**
	 * The arc menu dialog built by plusViewDialog. Each arc item dismisses it before acting.
	 */
	private Dialog menuDialog;
	/**
	 * Raw menu response text. MainMenuAsyncTask.doInBackground writes it, and its onPostExecute
	 * reads it to decide whether to refresh the cache.
	 */
	String parseResponce;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Kept so the preference reads in row taps and showpopup have a context.
		mContext = DashboardActivity.this;
		mDashbordItems = DashbordItems.getDashbordItems();
		// Sets global values before any task runs: the stored user id, which is sent with the menu
		// request, and the clinic name.
		AppUtility.getDisplayDimensions(this);
		AppConstants.USER_ID = PreferenceUtils.getUserID(this);
		AppConstants.Clininc_Name = PreferenceUtils.getBaritricClinicName(this);
		ll_Parent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		// Inflates the dashboard layout without a parent and appends it to the base container, so
		// the list and buttons below can be found through ll_Parent.
		ll_Child = (RelativeLayout) getLayoutInflater().inflate(R.layout.dashboard, null);
		ll_Parent.addView(ll_Child);
		ll_top=(LinearLayout) findViewById(R.id.base_LY_top);
		listView = (ListView) ll_Parent.findViewById(R.id.dashboard_LY_Bottom_listView);
		// Hides the base top bar on the home screen.
		ll_top.setVisibility(View.GONE);
		btnViewNutTracker = (Button) ll_Parent.findViewById(R.id.home_nut_tracker);
		btnViewWeightMe = (Button) ll_Parent.findViewById(R.id.home_weigh_me_btn);
		btnViewPluse=(Button)findViewById(R.id.home_btn_pluse);
		btnViewPluse.setVisibility(View.VISIBLE);
		btnViewWeightMe.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
			// Prompts only when weigh_me, Aria_status and withings_status are all false. Both YES
			// and NO set weigh_me to true, so from the second tap on this dialog is skipped and
			// WeighMe opens directly. For example: first tap, NO, then WeighMe opens; the next tap
			// opens WeighMe with no dialog.
			if(!PreferenceUtils.getweigh_me(DashboardActivity.this) && !PreferenceUtils.getAria_status(DashboardActivity.this) && !PreferenceUtils.getwithings_status(DashboardActivity.this)){
				AlertDialog.Builder alertDialog = new AlertDialog.Builder(
                        DashboardActivity.this);
 
        
        alertDialog.setTitle("Lakeside");
 
      
        alertDialog.setMessage("Do you want to connect a bluetooth scale?");
 
      
      
        // YES goes to the device pairing screen instead of WeighMe.
        alertDialog.setPositiveButton("YES",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    		PreferenceUtils.setweigh_me(DashboardActivity.this, true);
                            	Intent i = new Intent(DashboardActivity.this,
                    					DevicesAndapp.class);
                    			startActivity(i);
                                
                    }
                });
 
      
        alertDialog.setNegativeButton("NO",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                    	PreferenceUtils.setweigh_me(DashboardActivity.this, true);
                    		Intent i = new Intent(DashboardActivity.this,
                    					WeighMe.class);
                    			startActivity(i);
                        dialog.cancel();
                    }
                });
 
        
        alertDialog.show();
			}
			else
			{
				Intent i = new Intent(DashboardActivity.this,
    					WeighMe.class);
    			startActivity(i);
			}
			}
		});
		
		// Opens the nutrition tracker with no module extra, unlike the arc menu items, which name
		// a module.
		btnViewNutTracker.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(DashboardActivity.this, NutritionTrackerHome.class);
				startActivity(i);
				FlurryAgent.logEvent(FlurryEvent.Nutrition_Tracker_Browse);
			}
		});
		
	
      btnViewPluse.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				plusViewDialog();
			}
		});
      // On the home screen the gallery icon is shown and both back icons are hidden.
      imgViewGal.setVisibility(View.VISIBLE);
      imageViewBack2.setVisibility(View.GONE);
      imageViewBack.setVisibility(View.GONE);
      
      imgViewGal.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(DashboardActivity.this, TimeLineGallery.class);
				startActivity(i);
			}
		});
		
		// Cached rows are rendered first so the list appears without waiting for the network. An
		// empty or null cache renders nothing here.
		mResponceArray = CacheUtils.getDashbordData(getApplicationContext());
		if(mResponceArray != null && mResponceArray.size() > 0){
			handleResponse(mResponceArray);
		}
		// When online, a fresh fetch always runs, even if a cache exists. The connection alert
		// appears only when the device is offline and nothing is cached, for example on a first
		// launch with no network.
		if(AppUtility.isConnectivityAvailable(this)){
			new MainMenuAsyncTask().execute();
		}else if(mResponceArray == null || mResponceArray.size() == 0){
			AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
		}
		// The push helper is constructed only when a connection is present.
		if(AppUtility.isConnectivityAvailable(this)){
        new MyPushRegister(this);
		}
	}
	
	/**
	 * Reads the field mResponceArray rather than its parameter. Both callers pass that same field,
	 * so the two refer to the same list.
	 */
	private void handleResponse(ArrayList<String[]> mResponceArray2) {
		try {
		// A null list makes size() throw. The catch below absorbs it, and the rows already on
		// screen stay as they were.
		if(mResponceArray.size() != 0){
			// The adapter is built only once. Later responses rebuild the label and image arrays,
			// then call notifyDataSetChanged.
			if(mBaseAdapter == null){
				mDashBordItemArray = new String[mResponceArray.size()];
				mDashbordItems = DashbordItems.getDashbordItems();
				if(mResponceArray != null && mResponceArray.size() > 0){
				// Only the first parsed row is passed to getDashBorditemList, which returns the
				// labels. The images come from a separate call and are paired with the labels by
				// index.
				mDashBordItemArray = mDashbordItems.getDashBorditemList(mResponceArray.get(0));
				}
				mDashBordImageArray = mDashbordItems.getDashBordimages();
				mBaseAdapter = new BaseItemAdapter(this);
				listView.setAdapter(mBaseAdapter);
			}else{
				mDashBordItemArray = mDashbordItems.getDashBorditemList(mResponceArray.get(0));
				mDashBordImageArray = mDashbordItems.getDashBordimages();
				mBaseAdapter.notifyDataSetChanged();
			}
		  }
		}catch(Exception e)	{e.printStackTrace();
		}
	}
	
	/**
	 * Holds a row's image, its label and the container that takes the click. getView creates a new
	 * one on every call.
	 */
	public class ViewHolder{
		ImageView imageView;
		TextView textView;
		LinearLayout dashboard_listitem_LY_top;
	}
	
	/**
	 * List View Adapter class for Dashboard Module.
	 */
	private class BaseItemAdapter extends BaseAdapter{
		/**
		 * Used only to obtain the layout inflater in getView.
		 */
		private Context ctx;
		/**
		 * Overwritten on every getView call and returned from it, so it always refers to the row
		 * just built.
		 */
		private View rowView;
		public BaseItemAdapter(Context context) {
			ctx=context;
		}

		/**
		 * The row count follows the label array. getView indexes the image array with the same
		 * position.
		 */
		public int getCount() {
			return mDashBordItemArray.length;
		}

		/**
		 * Both the item and its id are simply the row position.
		 */
		public Object getItem(int position) {
			return position;
		}

		public long getItemId(int position) {
			return position;
		}

		/**
		 * Inflates a fresh row on every call without reusing convertView. It then binds the label
		 * and image for the position and stores the position as the container's tag, which the
		 * click listener reads.
		 */
		public View getView(final int position, View convertView, ViewGroup parent) {
			rowView = convertView;
			LayoutInflater inflater = (LayoutInflater) ctx.getSystemService(ctx.LAYOUT_INFLATER_SERVICE);
			final ViewHolder holder;
				holder = new ViewHolder();
				rowView = inflater.inflate(R.layout.dashboard_listitem, parent, false);
				holder.imageView = (ImageView) rowView.findViewById(R.id.dashboard_listitem_LY_top_imageView);
				holder.textView= (TextView) rowView.findViewById(R.id.dashboard_listitem_LY_top_textView);
				holder.dashboard_listitem_LY_top = (LinearLayout) rowView.findViewById(R.id.dashboard_listitem_LY_top);
				holder.textView.setText(mDashBordItemArray[position]);
				holder.imageView.setImageResource(mDashBordImageArray[position]);
				holder.dashboard_listitem_LY_top.setTag(position);
				
				holder.dashboard_listitem_LY_top.setOnClickListener(new OnClickListener() {
					public void onClick(View v) {
						// Reads the label at tap time through the tag. If the arrays were
						// refreshed between binding and the tap, this returns the label now at
						// that index.
						String currentTag = mDashBordItemArray[((Integer)v.getTag()).intValue()];
						
						if(currentTag.equalsIgnoreCase(List_My_Journey)){
							Intent i = new Intent(DashboardActivity.this, MyJourneyScreenFirst.class);
							startActivity(i);
							FlurryAgent.logEvent(FlurryEvent.ViewMyJourney);
			
					  }else if(currentTag.equalsIgnoreCase(List_Fitbit_Challenge)){ 
            
						  // Step row. step_chlng_popup holds "yes" or "no" once the user has
						  // answered showpopup. With fitbit_status and Jawbone_status both false,
						  // the first two branches and the seventh all show the connect prompt.
						  // For example, a value other than yes or no with fitbit_status true
						  // fails every yes/no branch and the seventh, so the final else opens
						  // FitBitUserBoard.
						  if(PreferenceUtils.getstep_chlng_popup(mContext).equalsIgnoreCase("yes") && !PreferenceUtils.getfitbit_status(mContext)&& !PreferenceUtils.getJawbone_status(mContext)){
							  showpopup(mContext,"Do you want to connect a wearable device?");
						  }
						  else if(PreferenceUtils.getstep_chlng_popup(mContext).equalsIgnoreCase("no") && !PreferenceUtils.getfitbit_status(mContext)&& !PreferenceUtils.getJawbone_status(mContext)&& !PreferenceUtils.getJawbone_status(mContext)){
							 
							  showpopup(mContext,"Do you want to connect a wearable device?");
						  }
						  else if(PreferenceUtils.getstep_chlng_popup(mContext).equalsIgnoreCase("yes") && PreferenceUtils.getfitbit_status(mContext)){
							  // isForDashBoard works as a one-shot flag. onActivityResult sets it
							  // after a successful login, and it is cleared here on the next tap,
							  // so the tap after that goes to login again.
							  if (MyApplication.isForDashBoard) {
			                        	 
			                   			MyApplication.isForDashBoard = false;
			                   			Intent i = new Intent(DashboardActivity.this,
			                   					FitBitUserBoard.class);
			                   			startActivity(i);
			                          } else {
			                        	  Intent intent = new Intent(DashboardActivity.this,StepFitBitLogin.class);
					                      // Request code 2 is the only one onActivityResult acts
					                      // on.
					                      startActivityForResult(intent, 2);
			                          }
						  }
						  else if(PreferenceUtils.getstep_chlng_popup(mContext).equalsIgnoreCase("yes") && PreferenceUtils.getJawbone_status(mContext)){
							  Intent i = new Intent(DashboardActivity.this,
                   					FitBitUserBoard.class);
                   			startActivity(i);
						  }
						  else if(PreferenceUtils.getstep_chlng_popup(mContext).equalsIgnoreCase("no") && PreferenceUtils.getfitbit_status(mContext)){
							  
							  if (MyApplication.isForDashBoard) {
			                        	 
			                   			MyApplication.isForDashBoard = false;
			                   			Intent i = new Intent(DashboardActivity.this,
			                   					FitBitUserBoard.class);
			                   			startActivity(i);
			                          } else {
			                        	  Intent intent = new Intent(DashboardActivity.this,StepFitBitLogin.class);
					                      startActivityForResult(intent, 2);
			                          }
						  }
						  else if(PreferenceUtils.getstep_chlng_popup(mContext).equalsIgnoreCase("no") && PreferenceUtils.getJawbone_status(mContext)){
							  Intent i = new Intent(DashboardActivity.this,
                   					FitBitUserBoard.class);
                   			startActivity(i);
						  }
						  else if(!PreferenceUtils.getJawbone_status(mContext) && !PreferenceUtils.getfitbit_status(mContext)){
							  showpopup(mContext,"Do you want to connect a wearable device?");
					     }
						  else
						  {
							  Intent i = new Intent(DashboardActivity.this,
		                   					FitBitUserBoard.class);
		                   			startActivity(i);
						  }
						  // Logged on every tap of the step row, whichever branch ran.
						  FlurryAgent.logEvent(FlurryEvent.Step_chalng_info);				
			  		    
			  		  }
							else if(currentTag.equalsIgnoreCase(List_Contact_Doctor)){
								Intent i = new Intent(DashboardActivity.this, ContactDoctorActivity.class);
								startActivity(i);
								FlurryAgent.logEvent(FlurryEvent.Contact_Us);
							}
							else if(currentTag.equalsIgnoreCase(List_Our_Physicians)){
								Intent i = new Intent(DashboardActivity.this, ContactSurgenActivity.class);
								startActivity(i);
								// CURRENT_TITLE is a static set after startActivity. The started
								// activity is created only after this click handler returns, so
								// the value is already set by then.
								AppConstants.CURRENT_TITLE=List_Our_Physicians.toUpperCase();
								FlurryAgent.logEvent(FlurryEvent.View_Our_Team);
							} else if(currentTag.equalsIgnoreCase(List_Calendar)){
								// The calendar opens only with a connection. The analytics event
								// is logged either way.
								if(AppUtility.isConnectivityAvailable(DashboardActivity.this)){
									Intent i = new Intent(DashboardActivity.this, CalenderActivity.class);
									startActivity(i);
								}else{
									AppUtility.showDoalogPopUp(DashboardActivity.this, "The application requires working internet connection.");
								}
							
								FlurryAgent.logEvent(FlurryEvent.Calender_View_Page);
							} 
							else if(currentTag.equalsIgnoreCase(List_Make_An_Appointment)){
								Intent i = new Intent(DashboardActivity.this, AppointmentActivity.class);
								startActivity(i);
								AppConstants.CURRENT_TITLE=List_Make_An_Appointment.toUpperCase();
								FlurryAgent.logEvent(FlurryEvent.Appointment_Requests);
							} 
							else if(currentTag.equalsIgnoreCase(List_Online_Seminar)){
								// Set before the task starts, so doInBackground sends this id.
								mMenuIDStr="5";
								if(AppUtility.isConnectivityAvailable(DashboardActivity.this)){
								new OnLineSeminarAsyncTask().execute();
								}else{
									AppUtility.showDoalogPopUp(DashboardActivity.this, "The application requires working internet connection.");
								}
								FlurryAgent.logEvent(FlurryEvent.ONLINE_SEMINAR_INFO);
							} 
							else if(currentTag.equalsIgnoreCase(List_Support_Group)){
								if(AppUtility.isConnectivityAvailable(DashboardActivity.this)){
									// B_KEY_POP_UP is added only for this video. The Reclaim row
									// sends just the URL.
									String strURL = "http://media.example/apps/What_To_Expect.mp4";
									Intent intent = new Intent(DashboardActivity.this, BariVideoViewActivity.class);
									Bundle bundle = new Bundle();		
									bundle.putString("B_KEY_URL", strURL);
									bundle.putBoolean("B_KEY_POP_UP", true);
									intent.putExtras(bundle);
									startActivity(intent);
								}else{
									AppUtility.showDoalogPopUp(DashboardActivity.this, "The application requires working internet connection.");
								}
								FlurryAgent.logEvent(FlurryEvent.SUPPORT_GROUP_SECTION);
					        }
							else if(currentTag.equalsIgnoreCase(List_Ask_Dietitian)){
								Intent i = new Intent(DashboardActivity.this, AskDiticianActivity.class);
								startActivity(i);
								AppConstants.CURRENT_TITLE = List_Ask_Dietitian.toUpperCase();
							FlurryAgent.logEvent(FlurryEvent.View_Ask_A_Dietitian);
					        } 
					        else if(currentTag.equalsIgnoreCase(List_Vitamins_Supplements)){
					        	mMenuIDStr = "8";
						        Intent intent = new Intent(DashboardActivity.this, VitaminsListActivity.class);
						        startActivity(intent);
						        AppConstants.CURRENT_TITLE = List_Vitamins_Supplements.toUpperCase();
						        FlurryAgent.logEvent(FlurryEvent.Vitamins_SupplementsPage);
					       } 
					        else if(currentTag.equalsIgnoreCase(List_PROCEDURE)){
					        if(AppUtility.isConnectivityAvailable(DashboardActivity.this)){    
					            // The file name is percent-encoded because URL paths may not
					            // contain raw spaces.
					            String strURL = "http://media.example/apps/It%20Starts%20Today%20-%20How%20obesity%20surgery%20helps%20people%20reclaim%20their%20lives-HD.mp4";
							    Intent intent = new Intent(DashboardActivity.this, BariVideoViewActivity.class);
							    Bundle bundle = new Bundle();
							    bundle.putString("B_KEY_URL", strURL);
							    intent.putExtras(bundle);
							    startActivity(intent);
					        }else{
				        	AppUtility.showDoalogPopUp(DashboardActivity.this, "The application requires working internet connection.");
					      }
					        	FlurryAgent.logEvent(FlurryEvent.Which_procedure);
					        } 
			             	else if(currentTag.equalsIgnoreCase(List_Recipes)){
					        	AppConstants.CURRENT_TITLE = List_Recipes.toUpperCase();
					        	mMenuIDStr = "9";
					        	Intent intent = new Intent(DashboardActivity.this,RecipesListActivity.class);
						        startActivity(intent);
						        FlurryAgent.logEvent(FlurryEvent.Recipes_Page);
					        } 
				            else if(currentTag.equalsIgnoreCase(List_Weight_Loss_Surgery)){
					        	mMenuIDStr="10";
					        	AppConstants.CURRENT_TITLE = List_Weight_Loss_Surgery.toUpperCase();
					        	Intent intent = new Intent(DashboardActivity.this, WeightLossListActivity.class);
						        startActivity(intent);
						        FlurryAgent.logEvent(FlurryEvent.WeightLossSurgeryPage);
					        }
				            else if(currentTag.equals(List_Discharge_Instructions)){
					        	mMenuIDStr="19";
					        	Intent intent = new Intent(DashboardActivity.this, DischargePaperListActivity.class);
						        startActivity(intent);
						        FlurryAgent.logEvent(FlurryEvent.DischargeInstructionsPage);
						        AppConstants.CURRENT_TITLE = List_Discharge_Instructions.toUpperCase();
					        }
				            else if(currentTag.equals(List_Perioperative_Diet)){
					        	Intent intent = new Intent(DashboardActivity.this, PreOpDietListActivity.class);
						        startActivity(intent);
						        AppConstants.CURRENT_TITLE = List_Perioperative_Diet.toUpperCase();
						        FlurryAgent.logEvent(FlurryEvent.PeriOperativeDietPage);
					        } 
				            else if(currentTag.equals(List_Before_After)){
					        	mMenuIDStr = "21";
				        	    Intent i = new Intent(DashboardActivity.this, BeforeAfterPatientListActivity.class);
						        startActivity(i);
						        AppConstants.CURRENT_TITLE = List_Before_After.toUpperCase();
						        FlurryAgent.logEvent(FlurryEvent.BeforeAfterPage);
					        } 
				            else if(currentTag.equals(List_Map)){
					        	if(AppUtility.isConnectivityAvailable(DashboardActivity.this)){
								Intent i = new Intent(DashboardActivity.this, MapViewPage.class);
						        startActivity(i);
					        	}
					        	else
					        	{
								AppUtility.showDoalogPopUp(DashboardActivity.this, "The application requires working internet connection.");
					        }
						    FlurryAgent.logEvent(FlurryEvent.MapPage);
					    	} 
				            else if(currentTag.equalsIgnoreCase(List_FAQs)){
				        	    mMenuIDStr = "12";
					        	// The FAQ task decides in onPostExecute whether to open a web page
					        	// or the FAQ list. The title is set before that task finishes.
					        	new FaqAsyncTask().execute();
					        	FlurryAgent.logEvent(FlurryEvent.Faq_Page);
					        	AppConstants.CURRENT_TITLE = List_FAQs.toUpperCase();
				            }
				            else if(currentTag.equalsIgnoreCase(List_About_Us)){
					        	mMenuIDStr = "13";
					        	AppConstants.CURRENT_TITLE = List_About_Us.toUpperCase();
					        	Intent intent = new Intent(DashboardActivity.this,	AboutUsActivity.class);
					        	startActivity(intent);
					        	FlurryAgent.logEvent(FlurryEvent.AboutUsPage);
				            }
				            else if(currentTag.equalsIgnoreCase(List_RegisterForSemainar))
				            {			    
				        	  // Analytics are logged only when the web page is actually opened,
				        	  // unlike the Map and Share rows, which log either way.
				        	  if(AppUtility.isConnectivityAvailable(DashboardActivity.this)){
						        String url="http://www.clinic.example/Main/BariatricSeminar.aspx";
						        Intent intent = new Intent(DashboardActivity.this, BariWebViewActivity.class);
						        Bundle bundle = new Bundle();
						        bundle.putString("B_KEY_URL", url);
						        intent.putExtras(bundle);                                                
						        startActivity(intent);                                            
						        FlurryAgent.logEvent(FlurryEvent.REGISTER_FOR_SEMINAR);		
					        	}else{
								AppUtility.showDoalogPopUp(DashboardActivity.this, "The application requires working internet connection.");
					     	   }
					        
					      }
				            else if(currentTag.equalsIgnoreCase(List_ShareWithFirend))
				            {
					        	if(AppUtility.isConnectivityAvailable(DashboardActivity.this)){
					       		doEmail();
					        	}else{
								AppUtility.showDoalogPopUp(DashboardActivity.this, "The application requires working internet connection.");
						  }
						    FlurryAgent.logEvent(FlurryEvent.Share_with_friend_Page);
					     }else if(currentTag.equalsIgnoreCase(List_Noti_Message))
					     {
				        	 // Opens the message list with no connectivity check.
				        	 Intent i=new Intent(DashboardActivity.this,PushMessageListActivity.class);
				        	 startActivity(i);
						    FlurryAgent.logEvent(FlurryEvent.Message_section);
					     }
				       }
				});
			return rowView;
		}

		/**
		 * Builds a plain-text share intent with a fixed subject and store links. It goes straight
		 * to an activity whose class name contains "mail", or to a chooser when none matches.
		 */
		protected void doEmail() {
			if(AppUtility.isConnectivityAvailable(DashboardActivity.this)){
				//sending an email
				Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);

				emailIntent.setType("text/plain");
				String subject = "I thought you'd like this app";
				
				String message = "I thought you would like the Lakeside Bariatric & Metabolic Center's app for their weight loss program.\n\n Please download it from:"
						+"\n Apple App Store: https://appsto.re/us/9PDg3.i" + "\n Google Play Store:" + "https://play.google.com/store/apps/details?id=com.Valdarel.main&amp;hl=en";
				emailIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, subject);
				emailIntent.putExtra(android.content.Intent.EXTRA_TEXT, message);
				//List all the apps that can handle the send intent and pick a mail app
				List<ResolveInfo> matches = getPackageManager().queryIntentActivities(emailIntent,PackageManager.MATCH_DEFAULT_ONLY);
				// The loop keeps the last matching activity whose class name contains "mail". If
				// none matches, the user chooses.
				ResolveInfo best = null;
				for (ResolveInfo info : matches)
					if (info.activityInfo.name.toLowerCase().contains("mail"))
						best = info;

				if (best != null) {
					// setClassName pins the intent to that one activity, so no chooser appears.
					emailIntent.setClassName(best.activityInfo.packageName,best.activityInfo.name);
					startActivity(emailIntent);
				} else {
					startActivity(Intent.createChooser(emailIntent, "Share With A Friend"));
				}
			

		}else{
			AppUtility.showDoalogPopUp(DashboardActivity.this, "The application requires working internet connection.");
		}
	}
	}
	
	/**
	 * onFinish
	 */
	@Override
	public void finish() {
		// Ends the Flurry analytics session whenever this activity finishes.
		super.finish();
		Log.d("", "On finish Section");
		FlurryAgent.onEndSession(this);
	}
	
	
   
    // Loads the main menu and this month's local events, then caches the menu response.
    class MainMenuAsyncTask extends AsyncTask<Void, Void, Void>{
    	/**
    	 * Shown only when no cached rows exist, so a cached list stays on screen, without a
    	 * blocking dialog, while it refreshes.
    	 */
    	private ProgressDialog mProgressDialog;
    	
		@Override
		protected void onPreExecute() {
			
			// Checked before the fetch replaces the list, so it reflects whether the cache had
			// rows.
			if(mResponceArray == null || mResponceArray.size() == 0){
			mProgressDialog = ProgressDialog.show(DashboardActivity.this,"",getResources().getString(R.string.loading), true);
			}
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
				// Cleared first so that onPostExecute sees empty text if mainMenu throws, and the
				// cache is left alone.
				parseResponce = "";
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				parseResponce = commonPost.mainMenu("52",AppConstants.USER_ID);
				ParseInterface commonMethodPars = new BariAppParser();
				// The new empty list is immediately replaced by the parser's result. If parsing
				// throws, the list stays empty, and handleResponse then leaves the current rows in
				// place.
				mResponceArray = new ArrayList<String[]>();
				mResponceArray = commonMethodPars.getMainMenuModelParse(parseResponce);
				// Calendar.MONTH is zero-based, so month + 1 gives the calendar month. For
				// example, month index 2 and year Y are sent as "3-Y".
				Calendar now = Calendar.getInstance();
				int year = now.get(Calendar.YEAR);
				  int month = now.get(Calendar.MONTH);
			
				String localNotificationResponse = commonPost.localNotification("52", (month+1)+ "-" + year);
				 localEventArray = commonMethodPars.getLocalNotificationParse(DashboardActivity.this,localNotificationResponse);
				Log.d("Web_Response",parseResponce);
			} catch (Exception e) {
			}
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) {
			// The dialog is null when cached rows existed, because onPreExecute did not show one.
			if(mProgressDialog != null){
			   if(mProgressDialog.isShowing()){
			     mProgressDialog.dismiss();
			   }
			}
			// The raw response string is cached, not the parsed list. It is the same text the
			// parser read above; a failed request leaves it empty and the cached menu stays.
			if (!parseResponce.equals("")) {
				CacheUtils.setDashbordData(DashboardActivity.this, parseResponce);
			}
			handleResponse(mResponceArray);
		}
		
    }
  
	
	 /**
	  * Fetches the page for the menu id in mMenuIDStr. The web view opens when the response's
	  * "response" object has an is_url key.
	  */
	 class OnLineSeminarAsyncTask extends AsyncTask<Void, Void, Void>{
	    	private ProgressDialog mProgressDialog;
	    	private String mResponse = "";
			@Override
			protected void onPreExecute() {
				// Shown on every run, since this task is started only from a row tap.
				mProgressDialog = ProgressDialog.show(DashboardActivity.this, "", "Loading...", true);
			}
			@Override
			protected Void doInBackground(Void... params) {
				try {
					PostMethodInterface commonPost = new CommonPostMethodBarriapp();
					mResponse = commonPost.supportGroup("52", mMenuIDStr);
					Log.d("Web_Response",mResponse);
				} catch (Exception e) {
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				// The dialog is dismissed before parsing, so every outcome below removes it.
				mProgressDialog.dismiss();
				try {
					JSONObject object = null;
					// Empty or non-JSON text makes the constructor throw. The catch then ends the
					// task with nothing opened.
					object = new JSONObject(mResponse);
				    JSONObject responseJson = object.getJSONObject("response");
				    // Only whether is_url is present is checked, not its value. The url key must
				    // then exist, or getString throws and nothing opens.
				    if(responseJson.has("is_url")){
				        String strURL =  responseJson.getString("url");
	                    Intent intent = new Intent(DashboardActivity.this, BariWebViewActivity.class);
				        Bundle bundle = new Bundle();
				        bundle.putString("B_KEY_URL", strURL);
				        intent.putExtras(bundle);
				        startActivity(intent);             
				    }		
				} catch (Exception e) {
				}
			}
			
	 }
	 
	 /**
	  * Sends the same request as the seminar task but routes on is_facebook. "1" opens
	  * SupportGroupActivity with the url under fburl; any other value opens the web view under
	  * B_KEY_URL.
	  */
	 class SupportGroupAsyncTask extends AsyncTask<Void, Void, Void>{
	    	private ProgressDialog mProgressDialog;
	    	private String mResponce = "";
			@Override
			protected void onPreExecute() {
				mProgressDialog = ProgressDialog.show(DashboardActivity.this, "", "Loading...", true);
			}
			@Override
			protected Void doInBackground(Void... params) {
				try {
					PostMethodInterface commonPost = new CommonPostMethodBarriapp();
					mResponce = commonPost.supportGroup("52", mMenuIDStr);
					Log.d("Web_Response",mResponce);
				} catch (Exception e) {
				}
				return null;
			}
			@Override
			protected void onPostExecute(Void result) {
				mProgressDialog.dismiss();
				try {
					JSONObject object = null;
					object = new JSONObject(mResponce);
				    JSONObject myjson1 = object.getJSONObject("response");
				    // url is read before the branch, so a response without url opens neither
				    // screen.
				    String url = myjson1.getString("url");
				    if(myjson1.getString("is_facebook").equals("1"))
				    {
				         	
					Intent intent = new Intent(DashboardActivity.this,
								SupportGroupActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("fburl", url);
					intent.putExtras(bundle);
					startActivity(intent);
					}
					else 
					{
						Intent intent = new Intent(DashboardActivity.this,
								BariWebViewActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("B_KEY_URL", url);
						intent.putExtras(bundle);
						startActivity(intent);
					}
				} catch (Exception e) {
				}
			}
			
}

	
	/**
	 * Fetches FAQ data for the menu id in mMenuIDStr and opens either a web page or the FAQ list,
	 * depending on the response.
	 */
	class FaqAsyncTask extends AsyncTask<Void, Void, Void>{
    	private ProgressDialog mProgressDialog;
    	private String mFaqResponse = "";
		@Override
		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(DashboardActivity.this, "", "Loading...", true);
		}
		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				mFaqResponse = commonPost.supportGroup("52", mMenuIDStr);
				Log.d("Web_Response",mFaqResponse);
			} catch (Exception e) {
			}
			return null;
		}
		@Override
		protected void onPostExecute(Void result) {
			mProgressDialog.dismiss();
			JSONObject object = null;
			// A response that is not JSON ends the task with nothing opened; the dialog is already
			// gone.
			try {
				 object = new JSONObject(mFaqResponse);
			} catch (Exception e1) {
				return;
			}
			try {
			    JSONObject responseJsonObj = object.getJSONObject("response");
			    // Routing is the reverse of the seminar task. Without is_url, the url is opened in
			    // the web view. With is_url, the whole raw response text is passed to
			    // FaqListActivity under B_KEY_CONTENTS.
			    boolean isUrl = responseJsonObj.has("is_url");
			    if(!isUrl){
			    	//Faq content is displaying in webview
				    String strURL =  responseJsonObj.getString("url");	
		            Intent intent = new Intent(DashboardActivity.this, BariWebViewActivity.class);
			        Bundle bundle = new Bundle();
			        bundle.putString("B_KEY_URL", strURL);
			        intent.putExtras(bundle);
			        startActivity(intent);             
			    }else{
			   		Bundle bundle = new Bundle();
				    bundle.putString("B_KEY_CONTENTS", mFaqResponse);
				    Intent intent = new Intent(DashboardActivity.this, FaqListActivity.class);
				    intent.putExtras(bundle);
				    startActivity(intent);
			    		
			    }
		    } catch (Exception e) {
			}
		}
		
	 }
	
    // After a successful step login, open the step challenge board
	
	    @Override
	    public void onActivityResult(int requestCode, int resultCode,Intent data) {
		 super.onActivityResult(requestCode, resultCode, data);
		 if (requestCode == 2) {
		// Make sure the request was successful
					if (resultCode == RESULT_OK) {
						// Setting the flag makes the next step-row tap open the board without
						// logging in again; the board is also opened right away.
						MyApplication.isForDashBoard = true;
						Intent i = new Intent(DashboardActivity.this,
									FitBitUserBoard.class);
							startActivity(i);
						}
				}
		}
	    
	    /**
	     * Asks whether to connect a step device and stores the answer in step_chlng_popup as "yes"
	     * or "no", which the step-row branches read on later taps.
	     */
	    private void showpopup(final Context mcontext,String message)
	    {
	    	AlertDialog.Builder alertDialog ;
			// Uses the Holo light theme from API 11 (HONEYCOMB) upward and the older dialog theme
			// below it.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				alertDialog = new AlertDialog.Builder(new ContextThemeWrapper(mcontext,android.R.style.Theme_Holo_Light));
			} else {
				alertDialog =new  AlertDialog.Builder(new ContextThemeWrapper(mcontext,android.R.style.Theme_Dialog));
			}
	        alertDialog.setTitle("Lakeside");
	        alertDialog.setMessage(message);
	        alertDialog.setPositiveButton("YES",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                        // YES stores "yes" and opens DevicesAndapp for pairing.
	                        PreferenceUtils.setstep_chlng_popup(mcontext, "yes");
	                        	Intent i = new Intent(DashboardActivity.this,
	                					DevicesAndapp.class);
	                			startActivity(i);
	                            
	                    }
	                });
	 
	        alertDialog.setNegativeButton("NO",
	                new DialogInterface.OnClickListener() {
	                    public void onClick(DialogInterface dialog, int which) {
	                    	// NO stores "no" and shows a notice. With no device connected, the
	                    	// next step-row tap reaches the second branch and prompts again.
	                    	PreferenceUtils.setstep_chlng_popup(mcontext, "no");
	                        AppUtility.showDoalogPopUp(DashboardActivity.this, "You need to connect a wearable pedometer to use this feature.");
	                    	dialog.cancel();
	                    }
	                });
	 
	        alertDialog.show();
	    }
	    
	    	// for plusView DialogBox "Arc Menu"
	    private void plusViewDialog(){
			 // Full-screen dialog on a translucent black background. Alpha CC is 204 of 255, about
			 // 80 percent opaque.
			 menuDialog = new Dialog(this,android.R.style.Theme_Black_NoTitleBar);
		     menuDialog.setContentView(R.layout.arc_menu_layout);
		     menuDialog.setCancelable(true);
		     final ArcMenu arcMenu2 = (ArcMenu) menuDialog.findViewById(R.id.arc_menu_2);
		     menuDialog.setTitle(null);
		     menuDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#CC000000")));
		     arcMenu2.setDialog(menuDialog, DashboardActivity.this);
		     // Five drawables in a fixed order. initArcMenu maps indices 0 to 4 to the summary,
		     // water, food, exercise and weights actions, so reordering this array changes what
		     // each item does.
		     initArcMenu(arcMenu2, new int[]{R.drawable.home_summary,R.drawable.home_water,R.drawable.home_food,R.drawable.home_exercise,R.drawable.home_weights});
		     menuDialog.show();
			 // The expansion waits 100 ms on a background thread and is then posted back with
			 // runOnUiThread. This way doExpand runs on the UI thread after show() has returned
			 // and the dialog has been laid out.
			 new Thread(new Runnable() {
					public void run() {
						try {
							Thread.sleep(100);
						} catch (InterruptedException e) {
							e.printStackTrace();
						}
						runOnUiThread(new Runnable() {
							@Override
							public void run() {
								arcMenu2.doExpand();
							}
						});
					}
				}).start();
		 }	
	    
	    /**
	     * Adds one ImageView per drawable. The final position captures the loop index so each
	     * listener knows its own item.
	     */
	    private void initArcMenu(ArcMenu menu, int[] itemDrawables) {
			final int itemCount = itemDrawables.length;
			for (int i = 0; i < itemCount; i++) {
				ImageView item = new ImageView(this);
				item.setImageResource(itemDrawables[i]);
				final int position = i;
				menu.addItem(item, new OnClickListener() {
					@Override
					public void onClick(View v) {
						// Dismissed first so the arc menu does not stay open behind the screen or
						// popup that follows.
						menuDialog.dismiss();
						// Indices 0 to 2 open NutritionTrackerHome with the module name under
						// B_Key_Value; only the string differs.
						if(position == 0){
							Intent i = new Intent(DashboardActivity.this, NutritionTrackerHome.class);
							Bundle dataBundle = new Bundle();
							dataBundle.putString(NutritionTrackerHome.B_Key_Value,"Summary_Module");
							i.putExtras(dataBundle);
							startActivity(i);
						}else if(position == 1){
							Intent i = new Intent(DashboardActivity.this, NutritionTrackerHome.class);
							Bundle dataBundle = new Bundle();
							dataBundle.putString(NutritionTrackerHome.B_Key_Value, "Water_Module");
							i.putExtras(dataBundle);
							startActivity(i);
						}else if(position == 2){ 
							Intent i = new Intent(DashboardActivity.this, NutritionTrackerHome.class);
							Bundle dataBundle = new Bundle();
							dataBundle.putString(NutritionTrackerHome.B_Key_Value, "Food_Diary_Module");
							i.putExtras(dataBundle);
							startActivity(i);
						}else if(position == 3){ 
							// Index 3 asks for aerobic or strength before opening anything.
							showExercisePoup();
						}else if(position == 4){
							// Index 4 repeats the weigh button's flow from onCreate: the scale
							// prompt appears only while all three scale preferences are false.
							if(!PreferenceUtils.getweigh_me(DashboardActivity.this) && !PreferenceUtils.getAria_status(DashboardActivity.this) && !PreferenceUtils.getwithings_status(DashboardActivity.this)){
								AlertDialog.Builder alertDialog = new AlertDialog.Builder(
				                        DashboardActivity.this);
				 
				        
				        alertDialog.setTitle("Lakeside");
				 
				      
				        alertDialog.setMessage("Do you want to connect a bluetooth scale?");
				 
				      
				      
				        alertDialog.setPositiveButton("YES",
				                new DialogInterface.OnClickListener() {
				                    public void onClick(DialogInterface dialog, int which) {
				                    	PreferenceUtils.setweigh_me(DashboardActivity.this, true);
				                        	Intent i = new Intent(DashboardActivity.this,
				                					DevicesAndapp.class);
				                			startActivity(i);
				                                
				                    }
				                });
				 
				      
				        alertDialog.setNegativeButton("NO",
				                new DialogInterface.OnClickListener() {
				                    public void onClick(DialogInterface dialog, int which) {
				                    	PreferenceUtils.setweigh_me(DashboardActivity.this, true);
				                    		Intent i = new Intent(DashboardActivity.this,
				                					WeighMe.class);
				                			startActivity(i);
				                        dialog.cancel();
				                    }
				                });
				 
				        
				        alertDialog.show();
							}
							else
							{
								Intent i = new Intent(DashboardActivity.this,
				    					WeighMe.class);
				    			startActivity(i);
							}
						}
					}
				});
			}
		}

	    // Exercise Popup Aerobic and Strength
	    protected void showExercisePoup() {
			 // Dialog that offers aerobic or strength exercise. Each choice starts its activity
			 // and then dismisses the dialog; the close icon only dismisses. Alpha AA is 170 of
			 // 255, about two-thirds opaque.
			 final Dialog selectDialog = new Dialog(this,android.R.style.Theme_Black_NoTitleBar);
			selectDialog.setContentView(R.layout.exercise_dialog);
			selectDialog.setCancelable(true);
	     	TextView aerobicTextView = (TextView)selectDialog.findViewById(R.id.textView_aerobic);
	     	TextView strengthTextView = (TextView)selectDialog.findViewById(R.id.textView_strength);
	     	ImageView closeImageView = (ImageView)selectDialog.findViewById(R.id.imageView_close);
	     	selectDialog.setTitle(null);
	     	selectDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.parseColor("#AA000000")));
	     	closeImageView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					
					selectDialog.dismiss();
				}
			});
	     	aerobicTextView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(DashboardActivity.this,ExerciseActivity.class);
					startActivity(intent);
					selectDialog.dismiss();
				}
			});
	     	strengthTextView.setOnClickListener(new OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					Intent intent = new Intent(DashboardActivity.this, StrengthActivity.class);
					startActivity(intent);
					selectDialog.dismiss();
				}
			});
			selectDialog.show();
	 }
	
	    
}
