package com.Valdarel.util;

import android.app.Activity;
import android.text.Html;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public class BariAppUtils {

	/** The date as the exercise log stores it. */
	private static final String LOG_DATE_FORMAT = "MM/dd/yyyy";

	public static String html2text(String html) {
		return Html.fromHtml(html).toString().trim();
	}

	public static void showDoalogPopUp(Activity activity, String messageStr) {
		AppUtility.showDoalogPopUp(activity, messageStr);
	}

	/**
	 * Returns the day dayOffset days from today: [0] as shown ("Mon, Dec 14"), [1] as the exercise
	 * log stores it.
	 */
	public static String[] getCurrentDate(int dayOffset) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
		return new String[] { new SimpleDateFormat("EEE, MMM d", Locale.US).format(calendar.getTime()),
				new SimpleDateFormat(LOG_DATE_FORMAT, Locale.US).format(calendar.getTime()) };
	}

	/** The log date of the day dayOffset days from the given time. */
	public static String convertTimetoDate(int dayOffset, long millis) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTimeInMillis(millis);
		calendar.add(Calendar.DAY_OF_YEAR, dayOffset);
		return new SimpleDateFormat(LOG_DATE_FORMAT, Locale.US).format(calendar.getTime());
	}
}
