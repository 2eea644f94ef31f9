/*
 * Declares the clinic web-service calls as methods that take plain strings and return the unparsed
 * reply. CommonPostMethodBarriapp implements each one by posting every argument under a fixed
 * form-field name, and ParseInterface turns such replies into rows or beans.
 */
package com.Valdarel.webService;

/**
 * The clinic web service calls. Each posts its form fields to the service's method and returns
 * the reply body; a failed request throws.
 */
public interface PostMethodInterface {

	String mainMenu(String clinic, String user) throws Exception;

	String localNotification(String clinic, String monthYear) throws Exception;

	String supportGroup(String clinic, String menuId) throws Exception;

	String seminarEmail(String clinic, String user) throws Exception;

	String beforeAndAfter(String clinic, String menuId) throws Exception;

	String graph_show(String clinic, String user) throws Exception;

	String user_board_today(String clinic, String user) throws Exception;

	String user_board_weekly(String clinic, String user) throws Exception;

	String user_board_monthly(String clinic, String user) throws Exception;

	String receips(String clinic) throws Exception;

	/**
	 * All twelve arguments are positional strings, weights and height included, so swapping two of
	 * them still compiles but sends the values under the wrong field names.
	 */
	String registerUser(String clinic, String firstName, String lastName, String email, String phone,
			String startWeight, String targetWeight, String journey, String deviceType, String token,
			String updateRegisterId, String height) throws Exception;

	String allReadyExistgetUser(String clinic, String email, String token, String deviceType) throws Exception;

	String socialWorker(String clinic, String menuId) throws Exception;

	String map(String clinic) throws Exception;

	String addWeight(String clinic, String user, String weight, String date) throws Exception;

	String appointment(String clinic, String user, String name, String phone, String date, String message)
			throws Exception;
}
