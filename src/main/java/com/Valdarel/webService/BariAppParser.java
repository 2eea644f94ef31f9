/*
 * Turns the clinic web service's JSON replies into lists for the screens. Each reply is an object
 * with a response member. items pulls one named array out of it, and rows flattens each element
 * into a String array of chosen fields. Each public parser names its array and fields, then maps
 * the rows into beans or returns them as they are. Unreadable replies, missing arrays and missing
 * fields end as empty results or empty strings, not exceptions. getLocalNotificationParse also
 * schedules a reminder alarm one day before each future event.
 */
package com.Valdarel.webService;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.Valdarel.main.AlarmReceiver;
import com.Valdarel.objModel.Ditician_Bean;
import com.Valdarel.objModel.LocalEventBean;
import com.Valdarel.objModel.Map_Bean;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads the clinic web service replies ({"response": ...}) with org.json.
 */
public class BariAppParser implements ParseInterface {

	/** The objects of the named array inside "response"; empty when the reply has none. */
	private static JSONArray items(String response, String name) {
		// Any failure here (empty or non-JSON text, or no response object) is logged and falls
		// through to the empty array below.
		try {
			JSONArray array = new JSONObject(response).getJSONObject("response").optJSONArray(name);
			// optJSONArray gives null when the name is missing or its value is not an array.
			if (array != null) {
				return array;
			}
		} catch (Exception e) {
			Log.e("BariAppParser", "unreadable reply: " + e);
		}
		return new JSONArray();
	}

	/** One row per object of the array, holding the named fields in order. */
	private static ArrayList<String[]> rows(JSONArray array, String... keys) {
		ArrayList<String[]> rows = new ArrayList<String[]>();
		for (int i = 0; i < array.length(); i++) {
			JSONObject item = array.optJSONObject(i);
			// Elements that are not objects are skipped, so there can be fewer rows than array
			// elements.
			if (item == null) {
				continue;
			}
			String[] row = new String[keys.length];
			for (int k = 0; k < keys.length; k++) {
				// A missing key gives an empty string, so no cell is ever a Java null.
				row[k] = item.optString(keys[k], "");
			}
			rows.add(row);
		}
		return rows;
	}

	public ArrayList<String[]> getMainMenuModelParse(String response) {
		ArrayList<String[]> menu = rows(items(response, "menu"), "title", "id");
		ArrayList<String[]> result = new ArrayList<String[]>();
		// The result is two parallel arrays, titles at index 0 and ids at index 1; for example,
		// menu items (A, 1) and (B, 2) give [A, B] and [1, 2]. An empty menu returns an empty list
		// instead of two empty arrays, so callers must check the size before get(0).
		if (menu.size() > 0) {
			String[] titles = new String[menu.size()];
			String[] ids = new String[menu.size()];
			for (int i = 0; i < menu.size(); i++) {
				titles[i] = menu.get(i)[0];
				ids[i] = menu.get(i)[1];
			}
			result.add(titles);
			result.add(ids);
		}
		return result;
	}

	public ArrayList<LocalEventBean> getLocalNotificationParse(Context context, String response) {
		ArrayList<LocalEventBean> events = new ArrayList<LocalEventBean>();
		// Date and time are parsed together in the device's default time zone.
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.US);
		AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
		for (String[] row : rows(items(response, "events"), "title", "date", "time", "venue", "description")) {
			LocalEventBean bean = new LocalEventBean();
			bean.setTitle(row[0]);
			bean.setDate(row[1]);
			bean.setTime(row[2]);
			bean.setVenue(row[3]);
			bean.setDescription(row[4]);
			// Added before the alarm step, so an event with an unusable date is still returned.
			events.add(bean);
			try {
				Date start = format.parse(row[1] + " " + row[2]);
				// The reminder is one day before the start; if that moment has already passed, no
				// alarm is set.
				long remindAt = start.getTime() - AlarmManager.INTERVAL_DAY;
				if (remindAt > System.currentTimeMillis()) {
					Intent intent = new Intent(context, AlarmReceiver.class);
					intent.putExtra("title", row[0]);
					// The request code hashes date, time and title, so parsing the same event
					// again updates its alarm instead of adding a second one, while different
					// events get their own pending intents.
					PendingIntent pendingIntent = PendingIntent.getBroadcast(context,
							(row[1] + row[2] + row[0]).hashCode(), intent, PendingIntent.FLAG_UPDATE_CURRENT);
					alarmManager.set(AlarmManager.RTC_WAKEUP, remindAt, pendingIntent);
				}
			} catch (Exception e) {
				Log.e("BariAppParser", "event without a usable date: " + e);
			}
		}
		return events;
	}

	public ArrayList<String[]> getBeforeAfterRes(String response) {
		return rows(items(response, "BeforeAfter"), "id", "description", "before_image", "after_image", "name");
	}

	public ArrayList<String[]> getRegistrationModelParse(String response) {
		ArrayList<String[]> result = new ArrayList<String[]>();
		try {
			JSONObject reply = new JSONObject(response).getJSONObject("response");
			// Only a reply whose msg is success gives a row of msg, email, user_id and first_name;
			// if user_id is missing, getString throws and the list stays empty.
			if ("success".equals(reply.optString("msg"))) {
				result.add(new String[] { reply.getString("msg"), reply.optString("email", ""),
						reply.getString("user_id"), reply.optString("first_name", "") });
			}
		} catch (Exception e) {
			Log.e("BariAppParser", "unreadable reply: " + e);
		}
		return result;
	}

	public ArrayList<String[]> getReceipsModelParse(String response) {
		return rows(items(response, "Recipe"), "name", "recipe", "picture", "ingredient");
	}

	public ArrayList<Map_Bean> getMapModelParse(String response) {
		ArrayList<Map_Bean> places = new ArrayList<Map_Bean>();
		// Rows map onto the setters in the order the keys are listed.
		for (String[] row : rows(items(response, "Map"), "title", "address", "latitude", "longitude")) {
			Map_Bean bean = new Map_Bean();
			bean.setTitle(row[0]);
			bean.setAddress(row[1]);
			bean.setLatitude(row[2]);
			bean.setLongitude(row[3]);
			places.add(bean);
		}
		return places;
	}

	public ArrayList<Ditician_Bean> getSocialWorkerModelParse(String response) {
		ArrayList<Ditician_Bean> staff = new ArrayList<Ditician_Bean>();
		// Eleven keys in the bean's field order; row index k feeds the k-th setter below.
		for (String[] row : rows(items(response, "Staff"), "image", "first_name", "last_name", "title", "business",
				"phone_no", "address", "email", "about", "city", "pin")) {
			Ditician_Bean bean = new Ditician_Bean();
			bean.setImage(row[0]);
			bean.setFirst_name(row[1]);
			bean.setLast_name(row[2]);
			bean.setTitle(row[3]);
			bean.setBusiness(row[4]);
			bean.setPhone_no(row[5]);
			bean.setAddress(row[6]);
			bean.setEmail(row[7]);
			bean.setAbout(row[8]);
			bean.setCity(row[9]);
			bean.setPin(row[10]);
			staff.add(bean);
		}
		return staff;
	}
}
