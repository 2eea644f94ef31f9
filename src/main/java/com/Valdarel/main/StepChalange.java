/*
 * Lets the user connect one step tracker at a time, Fitbit or Jawbone, with connection state read
 * from and written to PreferenceUtils. Tapping a tracker row either confirms a disconnect, starts
 * that tracker's login, or, when the other tracker is connected, offers to disconnect it first.
 * Results come back through request codes 2 (Fitbit login), 3 (Fitbit disconnect), 4 (Jawbone
 * login) and 5 (Jawbone disconnect), and onActivityResult updates the labels and shows popups. A
 * successful connect leads to FitBitUserBoard.
 */
package com.Valdarel.main;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Valdarel.util.AppUtility;
import com.Valdarel.util.PreferenceUtils;

public class StepChalange extends BaseActivity{
	LinearLayout baseLayout;
	RelativeLayout fitbitLayout;
	/**
	 * The two tappable tracker rows; each click handler reads both trackers' stored status before
	 * acting.
	 */
	RelativeLayout fitbitloginbtnLayout,jawbone_layout;
	private TextView connectdfitbitTxtview,connectdJawbonTxtview,fitbitTextView;
	/**
	 * Set when a disconnect is started only to switch trackers; the disconnect popups read these
	 * flags to launch the other tracker's login, and clear them as they do.
	 */
	private Boolean flag_fitbit=false;
	private Boolean flag_jawbone=false;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseLayout = (LinearLayout)findViewById(R.id.baseLinearLayout);
		fitbitLayout = new RelativeLayout(this);
		// Added to baseLayout so the baseLayout.findViewById lookups below reach views inside the
		// inflated layout.
		fitbitLayout = (RelativeLayout)getLayoutInflater().inflate(R.layout.fitbitchlng,null);
		
		baseLayout.addView(fitbitLayout);
		
		fitbitloginbtnLayout = (RelativeLayout)baseLayout.findViewById(R.id.sec_Ll1);
		jawbone_layout = (RelativeLayout)baseLayout.findViewById(R.id.sec_Ll2);
		
		connectdfitbitTxtview = (TextView)baseLayout.findViewById(R.id.connectedtextview1);
		connectdJawbonTxtview = (TextView)baseLayout.findViewById(R.id.connectedtextviewjawbon);
		fitbitTextView = (TextView)baseLayout.findViewById(R.id.setting_fitbit_textvw);

		// if already connected the label is changed
		
		if(PreferenceUtils.getfitbit_status(StepChalange.this))
		{
			connectdfitbitTxtview.setText("Connected");
			connectdfitbitTxtview.setTextColor(Color.GREEN);
		}
		
		if(PreferenceUtils.getJawbone_status(StepChalange.this))
		{
			connectdJawbonTxtview.setText("Connected");
			connectdJawbonTxtview.setTextColor(Color.GREEN);
		}
		
		fitbitloginbtnLayout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Connected opens a disconnect confirmation; otherwise, with a network, Fitbit
				// login starts only if Jawbone is not connected, else the user is asked to
				// disconnect Jawbone first.
				if(PreferenceUtils.getfitbit_status(StepChalange.this))
				{
					showpopup(StepChalange.this,"Do you want to disconnect your device from Fitbit Tracker?");
				}
				else
				{
					if(AppUtility.isConnectivityAvailable(StepChalange.this))
					{	
						if(!PreferenceUtils.getJawbone_status(StepChalange.this))
						{
							Intent intent=new Intent(StepChalange.this,StepFitBitLogin.class);					
							startActivityForResult(intent,2);
						}
						else
						{
							showpopupDisconnectJawbone(StepChalange.this,"You need to disconnect from Jawbone to connect with Fitbit Tracker");
							
						}
					}
					else
					{
						AppUtility.showDoalogPopUp(StepChalange.this, "The application requires working internet connection.");
					}
				}
			}
		});
		
		jawbone_layout.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Mirrors the Fitbit handler: disconnect confirmation, Jawbone login with code 4,
				// or a prompt to disconnect Fitbit first.
				if(PreferenceUtils.getJawbone_status(StepChalange.this))
				{
					showpopupJawbon(StepChalange.this,"Do you want to disconnect your device from Jawbone?");
				}
				else
				{
					if(AppUtility.isConnectivityAvailable(StepChalange.this))
					{
						
						if(!PreferenceUtils.getfitbit_status(StepChalange.this))
						{
							Intent intent=new Intent(StepChalange.this,JawboneLogin.class);
							startActivityForResult(intent,4);
						}
						else
						{
							showpopupDisconnectFitbit(StepChalange.this,"You need to disconnect from Fitbit Tracker to connect with Jawbone");
							
						}
					}
					else
					{
						AppUtility.showDoalogPopUp(StepChalange.this, "The application requires working internet connection.");
					}
					
				}
			}
		});
		
		
	  
	}

	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		
		// Code 2 also needs the stored Fitbit status to be true, so a RESULT_OK while it is still
		// false leaves the label and popup untouched.
		if(requestCode==2&&resultCode==Activity.RESULT_OK && PreferenceUtils.getfitbit_status(this))
		{
			connectdfitbitTxtview.setText("Connected");
			connectdfitbitTxtview.setTextColor(Color.GREEN);
			showDoalogPopUpSuccess(StepChalange.this, "Your device is connected successfully.");

		}
		// A Fitbit disconnect counts only when the screen returns RESULT_OK and the stored status
		// is now false.
		if(requestCode==3&&resultCode==Activity.RESULT_OK && !PreferenceUtils.getfitbit_status(this))
		{
			connectdfitbitTxtview.setText("");
			showDiscnctFitbitpopup(StepChalange.this, "You have disconnected your device from Fitbit Tracker.");
		}
		
		// Unlike code 2, a Jawbone login is accepted on RESULT_OK alone, with no preference check.
		if(requestCode==4&&resultCode==Activity.RESULT_OK)
		{
			connectdJawbonTxtview.setText("Connected");
			connectdJawbonTxtview.setTextColor(Color.GREEN);
			showDoalogPopUpSuccess(StepChalange.this, "Your device is connected successfully.");
		}
		// The popup shown here continues a pending switch to Fitbit when flag_jawbone is set.
		if(requestCode==5&&resultCode==Activity.RESULT_OK && !PreferenceUtils.getJawbone_status(this))
		{
			connectdJawbonTxtview.setText("");
			showDiscnctJawbonepopup(StepChalange.this, "You have disconnected your device from Jawbone.");
		}
		// A disconnect screen closed without RESULT_OK leaves Jawbone connected.
		if(requestCode==5&&resultCode!=Activity.RESULT_OK)
		{
			PreferenceUtils.setJawbone_status(this, true);
		}
		
	}
	
	/**
	 * Shown when the user taps Fitbit while Jawbone is connected. Unlike showpopupJawbon it leaves
	 * the stored Jawbone status as is, so the code-5 popup, and with it the Fitbit login, follows
	 * only if that status is false when DisconnectJawbone returns.
	 */
	private void showpopupDisconnectJawbone( Context mcontext,String message)
	{

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(StepChalange.this);
		alertDialog.setTitle("Covenant");
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,int which)
					{
						if(AppUtility.isConnectivityAvailable(StepChalange.this))
						{
							// Set only after the connectivity check passes, so going offline
							// leaves no pending switch behind.
							flag_jawbone=true;
							
							Intent i= new Intent(StepChalange.this,DisconnectJawbone.class);
						
							startActivityForResult(i,5);
							
						}
						else
						{
							AppUtility.showDoalogPopUp(StepChalange.this, "The application requires working internet connection.");
						}
							
					}
				});
				alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Declining sets no flag, so no tracker change happens.
						dialog.cancel();	
					}
				});
				
				alertDialog.show();
		
	}
	
	/**
	 * Shown when the user taps Jawbone while Fitbit is connected; YES sets flag_fitbit and starts
	 * DisconnectFitbit with code 3, whose result leads to showDiscnctFitbitpopup and then the
	 * Jawbone login.
	 */
	private void showpopupDisconnectFitbit( Context mcontext,String message)
	{

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(StepChalange.this);
		alertDialog.setTitle("Covenant");
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,int which)
					{
						if(AppUtility.isConnectivityAvailable(StepChalange.this))
						{

							flag_fitbit=true;
							Intent i= new Intent(StepChalange.this,DisconnectFitbit.class);
							
							startActivityForResult(i,3);
							
						}
						else
						{
							AppUtility.showDoalogPopUp(StepChalange.this, "The application requires working internet connection.");
						}
							
					}
				});
				alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.cancel();
					}
				});
				
				alertDialog.show();
		
	}

	/**
	 * Plain Fitbit disconnect confirmation reached only from the Fitbit row while connected; YES
	 * starts DisconnectFitbit without setting flag_fitbit, so afterwards only the disconnected
	 * message appears.
	 */
	private void showpopup( Context mcontext,String message)
	{

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(StepChalange.this);
		alertDialog.setTitle("Covenant");
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,int which)
					{
						if(AppUtility.isConnectivityAvailable(StepChalange.this))
						{
						
							Intent i= new Intent(StepChalange.this,DisconnectFitbit.class);
							
							startActivityForResult(i,3);
						}
						else
						{
							AppUtility.showDoalogPopUp(StepChalange.this, "The application requires working internet connection.");
						}
							
					}
				});
				alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Writes true, the value the status already had when the Fitbit row opened
						// this popup.
						PreferenceUtils.setfitbit_status(StepChalange.this, true);
						dialog.cancel();
						
						
					}
				});
				
				alertDialog.show();
		
	}
	
	/**
	 * Jawbone disconnect confirmation reached only from the Jawbone row while connected; no switch
	 * flag is set, so no Fitbit login follows.
	 */
	private void showpopupJawbon( Context mcontext,String message)
	{

		AlertDialog.Builder alertDialog = new AlertDialog.Builder(StepChalange.this);
		alertDialog.setTitle("Covenant");
		alertDialog.setMessage(message);
		alertDialog.setPositiveButton("YES",new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog,int which)
					{
						if(AppUtility.isConnectivityAvailable(StepChalange.this))
						{
							// Cleared before the disconnect screen starts, so the code-5 check
							// passes on RESULT_OK; onActivityResult sets it back if that screen
							// returns without RESULT_OK.
							PreferenceUtils.setJawbone_status(StepChalange.this, false);
							Intent i= new Intent(StepChalange.this,DisconnectJawbone.class);
						
							startActivityForResult(i,5);
						
							
						}
						else
						{
							AppUtility.showDoalogPopUp(StepChalange.this, "The application requires working internet connection.");
						}
							
					}
				});
				alertDialog.setNegativeButton("NO", new DialogInterface.OnClickListener()
				{

					@Override
					public void onClick(DialogInterface dialog, int which)
					{
						// Restores true, matching the status checked before this popup opened.
						PreferenceUtils.setJawbone_status(StepChalange.this, true);
						dialog.cancel();
						
						
					}
				});
				
				alertDialog.show();
		
	}
	
	/**
	 * Not cancelable, so Ok must be pressed, and that press continues a pending switch. Example:
	 * Fitbit connected, user taps Jawbone and says YES, flag_fitbit becomes true, DisconnectFitbit
	 * returns RESULT_OK with status false, this popup shows, and Ok opens JawboneLogin with code
	 * 4.
	 */
	private void showDiscnctFitbitpopup( Context mcontext,String message)
	{

		AlertDialog.Builder alertDialogBuilder =new AlertDialog.Builder(mcontext);
		alertDialogBuilder.setTitle("Covenant");
		alertDialogBuilder.setMessage(message).setCancelable(false)
		.setPositiveButton("Ok",new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog,int id)
			{
				if(flag_fitbit)
				{
					// Cleared before the connectivity check, so when offline the switch is dropped
					// and the user must tap the Jawbone row again.
					flag_fitbit=false;
					if(AppUtility.isConnectivityAvailable(StepChalange.this))
					{
						
								Intent intent=new Intent(StepChalange.this,JawboneLogin.class);
								startActivityForResult(intent,4);
						
					}
					else
					{
						AppUtility.showDoalogPopUp(StepChalange.this, "The application requires working internet connection.");
					}
				}
				dialog.cancel();
			}
		});
		
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		
	}
	
	/**
	 * Counterpart of showDiscnctFitbitpopup: with flag_jawbone set, Ok opens StepFitBitLogin with
	 * code 2.
	 */
	private void showDiscnctJawbonepopup( Context mcontext,String message)
	{

		AlertDialog.Builder alertDialogBuilder =new AlertDialog.Builder(mcontext);
		alertDialogBuilder.setTitle("Covenant");
		alertDialogBuilder.setMessage(message).setCancelable(false)
		.setPositiveButton("Ok",new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog,int id)
			{
				if(flag_jawbone)
				{
					// Cleared before the connectivity check, so an offline Ok drops the switch to
					// Fitbit.
					flag_jawbone=false;
					if(AppUtility.isConnectivityAvailable(StepChalange.this))
					{
						
								Intent intent=new Intent(StepChalange.this,StepFitBitLogin.class);
								startActivityForResult(intent,2);
						
					}
					else
					{
						AppUtility.showDoalogPopUp(StepChalange.this, "The application requires working internet connection.");
					}
				}
				dialog.cancel();
			}
		});
		
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
		
	}
	
	/**
	 * Used after both Fitbit and Jawbone connects; it is static, so the caller passes the activity
	 * that shows the dialog and starts the next screen.
	 */
	public static void showDoalogPopUpSuccess(final Activity currentActivity, String messageStr) {
		AlertDialog.Builder alertDialogBuilder =new AlertDialog.Builder(currentActivity);
		alertDialogBuilder.setTitle("Covenant");
		alertDialogBuilder.setMessage(messageStr).setCancelable(false)
		.setPositiveButton("Ok",new DialogInterface.OnClickListener()
		{
			@Override
			public void onClick(DialogInterface dialog,int id)
			{
				// Set before FitBitUserBoard starts, so that screen can read it when it opens.
				MyApplication.isForDashBoard = true;
				Intent i = new Intent(currentActivity,FitBitUserBoard.class);
			    currentActivity.startActivity(i);
				dialog.cancel();
			}
		});
		
		AlertDialog alertDialog = alertDialogBuilder.create();
		alertDialog.show();
	}

	
}
