/*
 * Sends one request to the clinic web service and hands back the raw reply text. Each public
 * method is a one-line wrapper that fixes the service method name and the form-field names, then
 * passes the values to the private post helper. That helper builds an
 * application/x-www-form-urlencoded body from alternating name/value arguments. It posts the body
 * to AppConstants.getServiceUrl() followed by the method name and reads the whole reply into
 * memory. The instance holds no fields, so calls share nothing beyond that base URL.
 */
package com.Valdarel.webService;

import com.Valdarel.util.AppConstants;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Posts form-encoded fields to the clinic web service (AppConstants.getServiceUrl() + method
 * name) and returns the reply body.
 */
public class CommonPostMethodBarriapp implements PostMethodInterface {

	/** Fields alternate name, value. Throws on a network error or a non-200 reply. */
	private String post(String method, String... fields) throws Exception {
		// Only the values are URL-encoded; names go in as written, and a null value is sent as an
		// empty value. For example ("clinic_id", "7", "user_id", null) gives
		// "clinic_id=7&user_id=".
		StringBuilder body = new StringBuilder();
		// Fields must come in pairs, because an odd count makes fields[i + 1] throw
		// ArrayIndexOutOfBoundsException before any connection is opened.
		for (int i = 0; i < fields.length; i += 2) {
			// The separator is added only before the second and later pairs, so the body never
			// starts with '&'.
			if (i > 0) {
				body.append('&');
			}
			body.append(fields[i]).append('=')
					.append(URLEncoder.encode(fields[i + 1] == null ? "" : fields[i + 1], "UTF-8"));
		}
		// The URL is plain string concatenation, so the base URL must already end where a method
		// name can follow directly.
		HttpURLConnection connection = (HttpURLConnection) new URL(AppConstants.getServiceUrl() + method).openConnection();
		try {
			// Both timeouts are in milliseconds: 15 seconds to connect and 30 seconds for each
			// read. A timeout surfaces as an exception thrown out of post.
			connection.setConnectTimeout(15000);
			connection.setReadTimeout(30000);
			// setDoOutput(true) is needed before getOutputStream can be used to send the body.
			connection.setDoOutput(true);
			connection.setRequestMethod("POST");
			connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
			OutputStream out = connection.getOutputStream();
			out.write(body.toString().getBytes("UTF-8"));
			out.close();
			// Any status other than 200 throws, including other 2xx codes. The message names the
			// method and the status, for example "main_menu: HTTP 500".
			if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				throw new Exception(method + ": HTTP " + connection.getResponseCode());
			}
			InputStream in = connection.getInputStream();
			ByteArrayOutputStream bytes = new ByteArrayOutputStream();
			byte[] buffer = new byte[4096];
			// Reads in 4096-byte chunks until read returns -1, so the whole body is held in
			// memory.
			for (int n; (n = in.read(buffer)) != -1;) {
				bytes.write(buffer, 0, n);
			}
			in.close();
			// Decoding happens once all bytes are collected, so a multi-byte UTF-8 character split
			// across two reads still decodes correctly.
			return bytes.toString("UTF-8");
		} finally {
			// The finally block disconnects whether the call returns normally or throws.
			connection.disconnect();
		}
	}

	public String mainMenu(String clinic, String user) throws Exception {
		return post("main_menu", "clinic_id", clinic, "user_id", user);
	}

	public String localNotification(String clinic, String monthYear) throws Exception {
		return post("local_notification", "clinic_id", clinic, "month_year", monthYear);
	}

	public String supportGroup(String clinic, String menuId) throws Exception {
		return post("support_group", "clinic_id", clinic, "menu_id", menuId);
	}

	public String seminarEmail(String clinic, String user) throws Exception {
		return post("seminar_email", "clinic_id", clinic, "user_id", user);
	}

	public String beforeAndAfter(String clinic, String menuId) throws Exception {
		return post("before_after", "clinic_id", clinic, "menu_id", menuId);
	}

	public String graph_show(String clinic, String user) throws Exception {
		return post("graph_show", "clinic_id", clinic, "user_id", user);
	}

	public String user_board_today(String clinic, String user) throws Exception {
		return post("user_board_today", "clinic_id", clinic, "user_id", user);
	}

	public String user_board_weekly(String clinic, String user) throws Exception {
		return post("user_board_weekly", "clinic_id", clinic, "user_id", user);
	}

	public String user_board_monthly(String clinic, String user) throws Exception {
		return post("user_board_monthly", "clinic_id", clinic, "user_id", user);
	}

	public String receips(String clinic) throws Exception {
		return post("recipes", "clinic_id", clinic);
	}

	/**
	 * The wire names differ from some parameter names; for example token is sent as device_token.
	 * Keep the argument order in step with the interface declaration.
	 */
	public String registerUser(String clinic, String firstName, String lastName, String email, String phone,
			String startWeight, String targetWeight, String journey, String deviceType, String token,
			String updateRegisterId, String height) throws Exception {
		return post("register", "clinic_id", clinic, "first_name", firstName, "last_name", lastName,
				"email", email, "phone", phone, "start_weight", startWeight, "target_weight", targetWeight,
				"journey", journey, "device_type", deviceType, "device_token", token,
				"update_register_id", updateRegisterId, "height", height);
	}

	public String allReadyExistgetUser(String clinic, String email, String token, String deviceType) throws Exception {
		return post("existing_user", "clinic_id", clinic, "email", email, "device_token", token,
				"device_type", deviceType);
	}

	public String socialWorker(String clinic, String menuId) throws Exception {
		return post("social_worker", "clinic_id", clinic, "menu_id", menuId);
	}

	public String map(String clinic) throws Exception {
		return post("map", "clinic_id", clinic);
	}

	public String addWeight(String clinic, String user, String weight, String date) throws Exception {
		return post("add_weight", "clinic_id", clinic, "user_id", user, "weight", weight, "date", date);
	}

	public String appointment(String clinic, String user, String name, String phone, String date, String message)
			throws Exception {
		return post("appointment", "clinic_id", clinic, "user_id", user, "name", name, "phone", phone,
				"date", date, "message", message);
	}
}
