package com.Valdarel.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * All values live in the one preferences file named by BARI_SHARED_PREFERENCE. Each key is written
 * with one fixed type, and reading a key with a different type throws ClassCastException. Renaming
 * a key string leaves values already saved under the old name unreachable, so the getters fall
 * back to their defaults.
 */
public class PreferenceUtils {
	/**
	 * This field is not final. Reassigning it sends every later read and write to a different
	 * file, where existing values read back as false or "".
	 */
	public static String BARI_SHARED_PREFERENCE = "BARI_SHARED_PREFERENCE";

	/**
	 * These key strings are persisted on the device and must stay stable. fitbit_status and
	 * USER_FitBitStatus are separate keys: the first holds a boolean and the second a string.
	 */
	private static final String  Weigh_me_status		= "Weigh_me_status";
	private static final String  Jawbon_login			= "Jawbon_login";
	private static final String  withings_status		= "withings_status";
	private static final String  Aria_status			= "Aria_status";
	private static final String  Jawbone_status			= "Jawbone_status";
	private static final String  fitbit_status			= "fitbit_status";
	private static final String  step_chlng_popup		= "step_chlng_popup";
	private static final String  fitbit_login			= "fitbit_login";
	private static final String LICENSE_STATUS = "LicenseStatus";
	private static final String DOCTOR_INTRO_STATUS = "DoctorIntroStatus";
	private static final String BARITRIC_NAME = "BariatricName";
	private static final String BARITRIC_IMAGE_URL = "BariatricImageUrl";
	private static final String BARITRIC_CLINIC_NAME = "BariatricClinicName";
	private static final String USER_NAME = "User_Name";
	private static final String USER_EMAIL = "User_Email";
	private static final String USER_LAST_NAME = "User_Last_Name";
	/**
	 * Height and both weights are stored as strings rather than numbers. Readers get "" when
	 * nothing was saved, so any numeric parsing has to accept an empty value.
	 */
	private static final String USER_HEIGHT = "User_Height";
	private static final String USER_ID = "User_ID";
	private static final String USER_START_WEIGHT = "User_Start_Weight";
	private static final String USER_TARGET_WEIGHT = "User_Target_Weight";
	private static final String SEEKBAR_VALUE = "SeekBar_Value";
	private static final String USER_PHONE = "User_Phone";
	private static final String USER_FitBitStatus = "FitBitStatus";
	
	/**
	 * Set value of Weigh_me_status
	 * @param context
	 * @param Status
	 */
	public static void setweigh_me(Context context, Boolean Status)
	{
		
		// commit() writes to disk synchronously on the calling thread. Its
		// boolean result is discarded here, so a failed write goes unnoticed by the caller.
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);  
	    // putBoolean takes a primitive boolean. A null Status is unboxed first and throws
	    // NullPointerException before anything is written.
	    sp.edit().putBoolean(Weigh_me_status, Status).commit();  
	}
	/**
	 * Get value of Weigh_me_status
	 * @param context
	 * @return
	 */
	public static Boolean getweigh_me(Context context)
	{
		SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// Returns false until a value has been stored, so "never set" and "set to false" look the
		// same.
		return sp.getBoolean(Weigh_me_status, false);
	}
	/**
	 * Set value of withings_status
	 * @param context
	 * @param Status
	 */
	public static void setwithings_status(Context context, Boolean Status)
	{
		
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);  
	    // Same pattern as Weigh_me_status: a null Status throws on unboxing and the commit result
	    // is ignored.
	    sp.edit().putBoolean(withings_status, Status).commit();  
	}
	/**
	 * Get value of withings_status
	 * @param context
	 * @return
	 */
	public static Boolean getwithings_status(Context context)
	{
		SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return sp.getBoolean(withings_status, false);
	}
	/**
	 * Set value of Aria_status
	 * @param context
	 * @param Status
	 */
	public static void setAria_status(Context context, Boolean Status)
	{
		
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);  
	    sp.edit().putBoolean(Aria_status, Status).commit();  
	}
	/**
	 * Get value of Aria_status
	 * @param context
	 * @return
	 */
	public static Boolean getAria_status(Context context)
	{
		SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return sp.getBoolean(Aria_status, false);
	}
	/**
	 * Set value of Jawbone_status
	 * @param context
	 * @param Status
	 */
	public static void setJawbone_status(Context context, Boolean Status)
	{
		
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);  
	    sp.edit().putBoolean(Jawbone_status, Status).commit();  
	}
	/**
	 * Get value of Jawbone_status
	 * @param context
	 * @return
	 */
	public static Boolean getJawbone_status(Context context)
	{
		SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// Like the other boolean getters, this returns false when the key is missing.
		return sp.getBoolean(Jawbone_status, false);
	}
	/**
	 * Set value of step_chlng_popup
	 * @param context
	 * @param Status
	 */
	public static void setstep_chlng_popup(Context context, String Status)
	{
		
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);  
	    // Passing null as the value removes the key, so the matching getter then returns "".
	    sp.edit().putString(step_chlng_popup, Status).commit();  
	}
	/**
	 * Get value of step_chlng_popup
	 * @param context
	 * @return
	 */
	public static String getstep_chlng_popup(Context context)
	{
		SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// A result of "" means the value was either never set or cleared by storing null.
		return sp.getString(step_chlng_popup,"");
	}
	/**
	 * Set value of fitbit_status
	 * @param context
	 * @param Status
	 */
	public static void setfitbit_status(Context context, Boolean Status)
	{
		
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);  
	    sp.edit().putBoolean(fitbit_status, Status).commit();  
	}
	/**
	 * Get value of fitbit_status
	 * @param context
	 * @return
	 */
	public static Boolean getfitbit_status(Context context)
	{
		SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return sp.getBoolean(fitbit_status, false);
	}
	/**
	 * Set value of Jawbon_login
	 * @param context
	 * @param Status
	 */
	public static void setJawbon_login(Context context, String Status)
	{
		
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);  
	    sp.edit().putString(Jawbon_login, Status).commit();  
	}
	/**
	 * Get value of Jawbon_login
	 * @param context
	 * @return
	 */
	public static String getJawbon_login(Context context)
	{
		SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return sp.getString(Jawbon_login,"");
	}
	/**
	 * Set value of fitbit_login
	 * @param context
	 * @param Status
	 */
	public static void setfitbit_login(Context context, String Status)
	{
		
		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);  
	    sp.edit().putString(fitbit_login, Status).commit();  
	}
	/**
	 * Get value of fitbit_login
	 * @param context
	 * @return
	 */
	public static String getfitbit_login(Context context)
	{
		SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return sp.getString(fitbit_login,"");
	}
	/**
	 * Set value of License Status
	 * @param context
	 * @param Status
	 */
	public static void setLicenseStatus(Context context, String Status)
	{

		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);  
		sp.edit().putString(LICENSE_STATUS, Status).commit();  
	}
	/**
	 * Get value of License Status
	 * @param context
	 * @return
	 */
	public static String getLicenseStatus(Context context)
	{
		SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		// The default "" cannot be told apart from an explicitly saved empty string.
		return sp.getString(LICENSE_STATUS,"");
	}
    /**
	 * Set value of Doc Intro Info
	 * @param context
	 * @param Status
	 */
	public static void setDoctorIntroStatus(Context context, String Status)
	{

		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);  
		sp.edit().putString(DOCTOR_INTRO_STATUS, Status).commit();  
	}
	/**
	 * Get value of Doc Intro Info
	 * @param context
	 * @return
	 */
	public static String getDoctorIntroStatus(Context context)
	{
		SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return sp.getString(DOCTOR_INTRO_STATUS,"");
	}
	/**
	 * Set value of Bariatric Name
	 * @param context
	 * @param value
	 */
	public static void setBariatricName(Context context, String value)
	{

		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);  
		sp.edit().putString(BARITRIC_NAME, value).commit();  
	}
	/**
	 * Get value of Bariatric Name
	 * @param context
	 * @return
	 */
	public static String getBariatricName(Context context)
	{
		SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return sp.getString(BARITRIC_NAME,"");
	}
	/**
	 * Set value of Bariatric Image URL
	 * @param context
	 * @param value
	 */
	public static void setBariatricImageURL(Context context, String value)
	{

		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);  
		sp.edit().putString(BARITRIC_IMAGE_URL, value).commit();  
	}
	/**
	 * Get value of Bariatric Image URL
	 * @param context
	 * @return
	 */
	public static String getBariatricImageURL(Context context)
	{
		SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return sp.getString(BARITRIC_IMAGE_URL,"");
	}
	/**
	 * Set value of Bariatric Clinic Name
	 * @param context
	 * @param value
	 */
	public static void setBaritricClinicName(Context context, String value)
	{

		SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);  
		sp.edit().putString(BARITRIC_CLINIC_NAME, value).commit();  
	}
	/**
	 * Get value of Bariatric Clinic Name
	 * @param context
	 * @return
	 */
	public static String getBaritricClinicName(Context context)
	{
		SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
		return sp.getString(BARITRIC_CLINIC_NAME,"");

	}
	/**
	 * Set value of User Email
	 * @param context
	 * @param value
	 */
	public static void setUserEmail(Context context, String value)
	 {
	 
	 SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE); 
	 sp.edit().putString(USER_EMAIL, value).commit();  
	 }
	/**
	 * Get value of User Email
	 * @param context
	 * @return
	 */
	public static String getUserEmail(Context context)
	 {
	 SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	 return sp.getString(USER_EMAIL,"");

	 }
	/**
	 * Set value of User Name
	 * @param context
	 * @param value
	 */
	public static void setUserName(Context context, String value)
	 {
	 
	 SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE); 
	 sp.edit().putString(USER_NAME, value).commit();  
	 }
	/**
	 * Get value of User Name
	 * @param context
	 * @return
	 */
	public static String getUserName(Context context)
	 {
	 SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	 return sp.getString(USER_NAME,"");

	 }
	/**
	 * Set value of User Last Name
	 * @param context
	 * @param value
	 */
	public static void setUserLastName(Context context, String value)
	 {
	 
	 SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE); 
	 sp.edit().putString(USER_LAST_NAME, value).commit();  
	 }
	/**
	 * Get value of User Last Name
	 * @param context
	 * @return
	 */
	public static String getUserLastName(Context context)
	 {
	 SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	 return sp.getString(USER_LAST_NAME,"");

	 }
	/**
	 * Set value of User ID
	 * @param context
	 * @param value
	 */
	public static void setUserID(Context context, String value)
	 {
	 
	 SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE); 
	 // The ID is kept as a string. Callers that need a number must convert it and handle "".
	 sp.edit().putString(USER_ID, value).commit();  
	 }
	/**
	 * Get value of User ID
	 * @param context
	 * @return
	 */
	public static String getUserID(Context context)
	 {
	 SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	 return sp.getString(USER_ID,"");

	 }
	/**
	 * Set value of User Start Weight
	 * @param context
	 * @param value
	 */
	public static void setUserStartWeight(Context context, String value)
	 {
	 
	 SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE); 
	 sp.edit().putString(USER_START_WEIGHT, value).commit();  
	 }
	/**
	 * Get value of User Start Weight
	 * @param context
	 * @return
	 */
	public static String getUserStartWeight(Context context)
	 {
	 SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	 // If the start weight has not been saved, this returns "", not "0".
	 return sp.getString(USER_START_WEIGHT,"");

	 }
	/**
	 * Set value of User Target Weight
	 * @param context
	 * @param value
	 */
	public static void setUserTargetWeight(Context context, String value)
	 {
	 
	 SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE); 
	 sp.edit().putString(USER_TARGET_WEIGHT, value).commit();  
	 }
	/**
	 * Get value of User Target Weight
	 * @param context
	 * @return
	 */
	public static String getUserTargetWeight(Context context)
	 {
	 SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	 return sp.getString(USER_TARGET_WEIGHT,"");

	 }
	/**
	 * Set value of SeekBar Value
	 * @param context
	 * @param seekBarCurrentValue
	 */
	public static void setSeekBarValue(Context context,String seekBarCurrentValue) 
	{  
	    SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE); 
	    // The seek bar position is saved as text. The getter returns "" before the first save, so
	    // callers must pick their own starting position.
	    sp.edit().putString(SEEKBAR_VALUE,seekBarCurrentValue).commit();  
	}
	/**
	 * Get Value of SeekBar Value
	 * @param context
	 * @return
	 */
	public static String getSeekBarValue(Context context) 
	{  
	    SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE,Context.MODE_PRIVATE);  
	    return sp.getString(SEEKBAR_VALUE,"");  
	}
	/**
	 * Set Phone Number
	 * @param context
	 * @param value
	 */
	public static void setUserPhone(Context context,String value) 
	{  
	    SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE); 
	    sp.edit().putString(USER_PHONE,value).commit();  
	}
	/**
	 * Get Phone Number
	 * @param context
	 * @return
	 */
	public static String getUserPhone(Context context) 
	{  
	    SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE,Context.MODE_PRIVATE);  
	    return sp.getString(USER_PHONE,"");  
	}
	/**
	 * Set value of FitBit Status
	 * @param context
	 * @param value
	 */
	public static void setUserFitBitStatus(Context context, String value)
	 {
	 
	 SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE); 
	 sp.edit().putString(USER_FitBitStatus, value).commit();  
	 }
	/**
	 * Get value of FitBit Status
	 * @param context
	 * @return
	 */
	public static String getUserFitBitStatus(Context context)
	 {
	 SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	 return sp.getString(USER_FitBitStatus,"");

	 }
	/**
	 * Set value of User Height
	 * @param context
	 * @param value
	 */
	public static void setUserHeight(Context context, String value)
	 {
	 
	 SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE); 
	 sp.edit().putString(USER_HEIGHT, value).commit();  
	 }
	/**
	 * Get value of User Height
	 * @param context
	 * @return
	 */
	public static String getUserHeight(Context context)
	 {
	 SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	 return sp.getString(USER_HEIGHT,"");

	 }
	 
	private static final String PUSH_NOTIFICATION = "PushNotification";
	/**
	 * Set value of Push Notification
	 * @param context
	 * @param value
	 */
	public static void setPushNotification(Context context, Boolean value)
	 {
	 
	 SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE); 
	 sp.edit().putBoolean(PUSH_NOTIFICATION, value).commit();  
	 }
	/**
	 * Get value of Push Notification (on until the user turns it off)
	 * @param context
	 * @return
	 */
	public static Boolean getPushNotification(Context context)
	 {
	 SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	 return sp.getBoolean(PUSH_NOTIFICATION, true);

	 }
	private static final String TIMELINE_IMAGES = "TimeLine_Images";
	/**
	 * Set the timeline picture uris, one a line
	 * @param context
	 * @param value
	 */
	public static void setTimeLineImages(Context context, String value)
	 {
	 
	 SharedPreferences sp = context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE); 
	 sp.edit().putString(TIMELINE_IMAGES, value).commit();  
	 }
	/**
	 * Get the timeline picture uris, one a line
	 * @param context
	 * @return
	 */
	public static String getTimeLineImages(Context context)
	 {
	 SharedPreferences sp=context.getSharedPreferences(BARI_SHARED_PREFERENCE, Context.MODE_PRIVATE);
	 return sp.getString(TIMELINE_IMAGES,"");

	 }
}
