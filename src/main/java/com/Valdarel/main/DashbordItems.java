/*
 * Filters the server's menu titles down to those the app knows and pairs each kept title with an
 * icon. getDashBorditemList does the filtering and stores the icons in mImages as a side effect.
 * getDashBordimages therefore reflects only the latest call and must come after it.
 */
package com.Valdarel.main;

import java.util.ArrayList;

/**
 * The dashboard rows: of the menu titles the server sends, those the app has an icon for (the
 * DashboardActivity.List_* labels), in server order, with their icons.
 */
public class DashbordItems {

	/**
	 * Empty until the first call to the filter method.
	 */
	private Integer[] mImages = new Integer[0];

	public static DashbordItems getDashbordItems() {
		return new DashbordItems();
	}

	/** Keeps the titles matching a label (ignoring case) and remembers their icons. */
	public String[] getDashBorditemList(String[] titles) {
		// labels and icons are parallel arrays with 22 entries each: entry i of one belongs with
		// entry i of the other. Adding a menu means adding to both at the same index.
		String[] labels = { DashboardActivity.List_My_Journey, DashboardActivity.List_Fitbit_Challenge,
				DashboardActivity.List_Contact_Doctor, DashboardActivity.List_Our_Physicians,
				DashboardActivity.List_Calendar, DashboardActivity.List_Online_Seminar,
				DashboardActivity.List_Make_An_Appointment, DashboardActivity.List_Ask_Dietitian,
				DashboardActivity.List_Vitamins_Supplements, DashboardActivity.List_PROCEDURE,
				DashboardActivity.List_Recipes, DashboardActivity.List_Weight_Loss_Surgery,
				DashboardActivity.List_Discharge_Instructions, DashboardActivity.List_Perioperative_Diet,
				DashboardActivity.List_Before_After, DashboardActivity.List_Map, DashboardActivity.List_FAQs,
				DashboardActivity.List_About_Us, DashboardActivity.List_Support_Group,
				DashboardActivity.List_RegisterForSemainar, DashboardActivity.List_ShareWithFirend,
				DashboardActivity.List_Noti_Message };
		int[] icons = { R.drawable.dash_icon_my_journey, R.drawable.dash_icon_steps,
				R.drawable.dash_icon_contact_doctor, R.drawable.dash_icon_our_team, R.drawable.dash_icon_calendar,
				R.drawable.dash_icon_online_seminar, R.drawable.dash_icon_appointment,
				R.drawable.dash_icon_ask_dietitian, R.drawable.dash_icon_vitamins, R.drawable.dash_icon_procedure,
				R.drawable.dash_icon_recipes, R.drawable.dash_icon_weight_loss_surgery,
				R.drawable.dash_icon_discharge, R.drawable.dash_icon_diet, R.drawable.dash_icon_before_after,
				R.drawable.dash_icon_map, R.drawable.dash_icon_faqs, R.drawable.dash_icon_about_us,
				R.drawable.dash_icon_support_group, R.drawable.dash_icon_seminar_register,
				R.drawable.dash_icon_share, R.drawable.dash_icon_messages };
		ArrayList<String> kept = new ArrayList<String>();
		ArrayList<Integer> images = new ArrayList<Integer>();
		// The outer loop runs over titles, which keeps server order, and the break takes only the
		// first matching label. A title sent twice is kept twice, and a title matching no label is
		// dropped. For titles [List_Map's text, an unknown title], the result is one title with
		// dash_icon_map.
		for (String title : titles) {
			for (int i = 0; i < labels.length; i++) {
				if (labels[i].equalsIgnoreCase(title)) {
					kept.add(title);
					images.add(icons[i]);
					break;
				}
			}
		}
		mImages = images.toArray(new Integer[images.size()]);
		return kept.toArray(new String[kept.size()]);
	}

	/** The icons of the titles last kept, in the same order. */
	public Integer[] getDashBordimages() {
		return mImages;
	}
}
