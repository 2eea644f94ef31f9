/*
 * Small static helpers shared by the screens: a network check, a message dialog, WebView setup and
 * recording the display size.
 */
package com.Valdarel.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.DisplayMetrics;
import android.webkit.WebView;

import com.Valdarel.main.RegisterationActivity;

public class AppUtility {

	public static boolean isConnectivityAvailable(Context context) {
		ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Both a missing connectivity service and the absence of an active network count as
		// offline; an active network that is not connected also returns false.
		NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showDoalogPopUp(Activity activity, String messageStr) {
		RegisterationActivity.showDoalogPopUpregisterDetails(activity, messageStr);
	}

	public static void setWebUtils(WebView webView) {
		// JavaScript is enabled, and a transparent background lets the screen behind show through.
		webView.getSettings().setJavaScriptEnabled(true);
		webView.setBackgroundColor(Color.TRANSPARENT);
	}

	/**
	 * Writes the pixel size into AppConstants' static fields, which other screens read afterwards.
	 */
	public static void getDisplayDimensions(Activity activity) {
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		AppConstants.DISPLAY_WIDTH = dm.widthPixels;
		AppConstants.DISPLAY_HEIGHT = dm.heightPixels;
	}
}
