/*
 * Caches the last raw reply of each cached screen in its own preference file, web_cache, one key
 * per screen. Setters store the reply text unchanged. The dashboard, before/after and recipe
 * getters run it back through BariAppParser, while the chart, list-menu and about-us getters
 * return the raw text. Because getters and parsers share the same reply format, a screen can show
 * the cached state before or without a network refresh.
 */
package com.Valdarel.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.Valdarel.webService.BariAppParser;

import java.util.ArrayList;

/**
 * Keeps the last raw reply of each cached screen in SharedPreferences, so a screen can show it
 * before (or without) the network refresh.
 */
public class CacheUtils {

	/**
	 * A separate preference file from the app's settings, so cache keys cannot clash with setting
	 * keys.
	 */
	private static final String PREFS = "web_cache";
	/**
	 * One key per cached screen; the list menus add their menu id to the vitamin_supplement key.
	 */
	private static final String DASHBORD = "dashbord", BEFORE_AFTER = "before_after", RECIPE = "recipe",
			CHART = "chart", VITAMIN_SUPPLEMENT = "vitamin_supplement", ABOUT_US = "about_us";

	private static SharedPreferences prefs(Context context) {
		return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
	}

	private static void set(Context context, String key, String response) {
		// commit writes synchronously; each call replaces the whole earlier reply kept under that
		// key.
		prefs(context).edit().putString(key, response).commit();
	}

	public static void setDashbordData(Context context, String response) {
		set(context, DASHBORD, response);
	}

	public static ArrayList<String[]> getDashbordData(Context context) {
		// With nothing cached the default empty string reaches the parser, which returns an empty
		// list instead of failing.
		return new BariAppParser().getMainMenuModelParse(prefs(context).getString(DASHBORD, ""));
	}

	public static void setBeforeData(Context context, String response) {
		set(context, BEFORE_AFTER, response);
	}

	public static ArrayList<String[]> getBeforeData(Context context) {
		// Parsed the same way as a fresh reply; an empty cache gives an empty list.
		return new BariAppParser().getBeforeAfterRes(prefs(context).getString(BEFORE_AFTER, ""));
	}

	public static void setRecipeData(Context context, String response) {
		set(context, RECIPE, response);
	}

	public static ArrayList<String[]> getRecipeData(Context context) {
		// Rows of name, recipe, picture and ingredient, or an empty list when nothing is cached.
		return new BariAppParser().getReceipsModelParse(prefs(context).getString(RECIPE, ""));
	}

	public static void setChartData(Context context, String response) {
		set(context, CHART, response);
	}

	public static String getChartData(Context context) {
		// Returned unparsed; an empty string when nothing is kept.
		return prefs(context).getString(CHART, "");
	}

	/** Each list menu (vitamins and the lists that share its screen) keeps its own reply. */
	public static void setVitaminSupplementData(Context context, String menuId, String response) {
		set(context, VITAMIN_SUPPLEMENT + menuId, response);
	}

	public static String getVitaminSupplementData(Context context, String menuId) {
		// Key is the prefix plus the menu id; for example, menu 20 reads vitamin_supplement20, so
		// each list keeps its own reply.
		return prefs(context).getString(VITAMIN_SUPPLEMENT + menuId, "");
	}

	public static void setAboutUsData(Context context, String response) {
		set(context, ABOUT_US, response);
	}

	/** null when nothing is kept. */
	public static String getAboutUsData(Context context) {
		// The only getter with a null default, so callers must check for null before use.
		return prefs(context).getString(ABOUT_US, null);
	}
}
