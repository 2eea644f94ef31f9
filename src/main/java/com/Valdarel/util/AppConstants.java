package com.Valdarel.util;

/**
 * Values shared across the screens while the app runs.
 */
public class AppConstants {

	public static String USER_ID = "";
	public static String Clininc_Name = "";
	public static String CURRENT_TITLE = "";

	public static int DISPLAY_WIDTH, DISPLAY_HEIGHT;

	/**
	 * Base URL of the clinic's web service; the system property "service.url" points the app at
	 * another server (the stub server in runs and tests).
	 */
	public static String getServiceUrl() {
		return System.getProperty("service.url", "https://www.app-service.example/apps/WebServices2/");
	}
}
