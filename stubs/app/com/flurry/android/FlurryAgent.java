// Stand-in for the Flurry Analytics SDK (com.flurry.android.FlurryAgent): the versions Maven Central
// serves (12.x, 13.x) no longer have onStartSession(Context, String), which SplashActivity calls.
// It only writes each call to the log.
package com.flurry.android;

import android.content.Context;
import android.util.Log;

public final class FlurryAgent {
	private static final String TAG = "FlurryAgent";

	private FlurryAgent() {
	}

	public static void onStartSession(Context context, String apiKey) {
		Log.d(TAG, "start session " + apiKey);
	}

	public static void onEndSession(Context context) {
		Log.d(TAG, "end session");
	}

	public static void setReportLocation(boolean report) {
		Log.d(TAG, "report location " + report);
	}

	public static void logEvent(String event) {
		Log.d(TAG, "event " + event);
	}
}
