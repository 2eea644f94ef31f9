package com.Valdarel.webService;

import android.content.Context;

import com.Valdarel.objModel.Ditician_Bean;
import com.Valdarel.objModel.LocalEventBean;
import com.Valdarel.objModel.Map_Bean;

import java.util.ArrayList;

/**
 * Turns the clinic web service replies into rows or beans. A reply that cannot be read gives an
 * empty list.
 */
public interface ParseInterface {

	/** Row 0: the menu titles in server order; row 1: their menu ids. */
	ArrayList<String[]> getMainMenuModelParse(String response);

	/** The month's events; also sets a reminder alarm one day before each event still ahead. */
	ArrayList<LocalEventBean> getLocalNotificationParse(Context context, String response);

	/** Rows [id, description, before_image, after_image, name]. */
	ArrayList<String[]> getBeforeAfterRes(String response);

	/** One row [msg, email, user_id, first_name] on success, none otherwise. */
	ArrayList<String[]> getRegistrationModelParse(String response);

	/** Rows [name, recipe, picture, ingredient]. */
	ArrayList<String[]> getReceipsModelParse(String response);

	ArrayList<Map_Bean> getMapModelParse(String response);

	ArrayList<Ditician_Bean> getSocialWorkerModelParse(String response);
}
