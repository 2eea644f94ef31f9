/*
 * Waits three seconds on a worker thread, then chooses the next screen from stored preferences:
 * the license screen unless the license status equals "1" ignoring case, otherwise registration if
 * the stored user ID is empty, otherwise the dashboard. Each branch finishes the splash so it is
 * not left on the back stack. onStart opens a Flurry analytics session with location reporting
 * off.
 */
package com.Valdarel.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.Valdarel.util.PreferenceUtils;
import com.Valdarel.util.flurry.FlurryUtils;
import com.flurry.android.FlurryAgent;

/**
 * Splash screen activity that routes to the license, registration or dashboard screen.
 */
public class SplashActivity extends Activity {	
	/**
	 * Milliseconds passed to Thread.sleep, so 3000 gives a three-second wait.
	 */
	private final int SPLASH_DELAY = 3000;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.splash_activity);

		// Add a delay 
		Thread timer = new Thread() {
			public void run(){
				try {
					// Sleeping on this worker thread keeps the UI thread free to draw the splash
					// layout.
					sleep(SPLASH_DELAY);
					
					String licenseFlag;
					licenseFlag = PreferenceUtils.getLicenseStatus(SplashActivity.this);
					licenseFlag = PreferenceUtils.getLicenseStatus(SplashActivity.this);
					String registrationFlag = PreferenceUtils.getUserID(SplashActivity.this);					
					
					// The license check comes first, so registration and dashboard are reachable
					// only once the status is "1"; a stored "0" opens the license screen.
					if(!licenseFlag.equalsIgnoreCase("1"))
					{
						Intent i = new Intent(SplashActivity.this, LicenseAgreementActivity.class);
		                startActivity(i);
		                finish();
					}
					else if (registrationFlag.equalsIgnoreCase("")) 
			        {
						Intent mIntent = new Intent(SplashActivity.this,RegisterationActivity.class);
						startActivity(mIntent);
						finish();
			        }
					else
					{
						Intent mIntent = new Intent(SplashActivity.this,DashboardActivity.class);
						startActivity(mIntent);
						finish();
					}

				} catch(Exception e) {
					// Any exception, such as an interrupted sleep or a null preference reaching
					// equalsIgnoreCase, is only logged and no next screen is started.
					Log.e(this.getClass().getName(), e.toString());
				}
			};
		};
		timer.start();
	}

	@Override
	protected void onStart() {
		super.onStart();
		Log.d("", "On StartUp Section");
		// Runs each time the activity becomes visible, keyed by FlurryUtils.FLURRY_KEY.
		FlurryAgent.onStartSession(this, FlurryUtils.FLURRY_KEY);
		FlurryAgent.setReportLocation(false);		
	}
}
