/*
 * Holds push-notification constants plus public static mutable fields; text fields start empty and
 * the flag false.
 */
package com.Valdarel.util;

public class PushNotificationUtils {

	public static final String AUTOLOGINFOR_PN="https://www.app-service.example/apps/WebServices2/login_new";
	public static final String GCM_SENDERID = "YOUR_GCM_SENDER_ID";
	
	/**
	 * Shared across the process: any class may overwrite these between reads.
	 */
	public static String 		registrationId	    ="";
	public static String 		notiTitle		    ="";
	public static String 		notiType			="";
	public static String 		notiMsg	    		="";
	public static String 		notiUrl		    	="";
	
	public static boolean       notificationReceived = false;
	
	
	
}
