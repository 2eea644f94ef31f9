/*
 * Application subclass holding a static flag that starts as false.
 */
package com.Valdarel.main;

import android.app.Application;

public class MyApplication extends Application {
	public static boolean isForDashBoard=false;
	public void onCreate() {
		super.onCreate();

	}

}
