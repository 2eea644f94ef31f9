/*
 * A stand-in for the clinic's web service (the app's server, https://www.app-service.example/apps/WebServices2/),
 * which is not served. It answers the app's POST calls ({"response": ...}) from the data in
 * stubs/server/clinic-data.json (system property "clinic.data" names another file) and keeps
 * users, weights and requests in memory. Tests start it in-process on a free loopback port; the
 * README's start command runs main().
 */
package clinicstub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class ClinicServer implements HttpHandler {

	private static final String PATH = "/apps/WebServices2/";
	private static final String WEIGHT_DATE = "MM/dd/yyyy";

	private final HttpServer http;
	private final JSONObject data;
	private final JSONArray users;
	private final JSONObject weights;
	private final Map<String, List<Map<String, String>>> requests = new HashMap<String, List<Map<String, String>>>();

	private ClinicServer(int port) throws Exception {
		data = new JSONObject(new String(Files.readAllBytes(Paths.get(System.getProperty("clinic.data",
				"stubs/server/clinic-data.json"))), "UTF-8"));
		users = data.getJSONArray("users");
		weights = new JSONObject();
		JSONObject seeded = data.getJSONObject("weights");
		for (Iterator<String> it = seeded.keys(); it.hasNext();) {
			String user = it.next();
			JSONArray list = new JSONArray();
			JSONArray entries = seeded.getJSONArray(user);
			for (int i = 0; i < entries.length(); i++) {
				list.put(new JSONObject().put("weight", entries.getJSONObject(i).getString("weight"))
						.put("date", day(-entries.getJSONObject(i).getInt("days_ago"), WEIGHT_DATE)));
			}
			weights.put(user, list);
		}
		http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		http.createContext(PATH, this);
		http.start();
	}

	/** Starts the server on the port (0: a free one). */
	public static ClinicServer start(int port) {
		try {
			return new ClinicServer(port);
		} catch (Exception e) {
			throw new IllegalStateException("clinic stub server did not start", e);
		}
	}

	/** The base URL the app is pointed at (system property "service.url"). */
	public String url() {
		return "http://127.0.0.1:" + http.getAddress().getPort() + PATH;
	}

	public void stop() {
		http.stop(0);
	}

	/** The form fields of each call of the method so far (e.g. "appointment", "seminar_email"). */
	public synchronized List<Map<String, String>> requests(String method) {
		List<Map<String, String>> list = requests.get(method);
		return list == null ? new ArrayList<Map<String, String>>() : new ArrayList<Map<String, String>>(list);
	}

	public void handle(HttpExchange exchange) {
		try {
			String method = exchange.getRequestURI().getPath().substring(PATH.length());
			Map<String, String> form = form(exchange.getRequestBody());
			Object reply;
			synchronized (this) {
				if (!requests.containsKey(method)) {
					requests.put(method, new ArrayList<Map<String, String>>());
				}
				requests.get(method).add(form);
				reply = data.getString("clinic_id").equals(form.get("clinic_id")) ? reply(method, form)
						: new JSONObject().put("message", "failed");
			}
			byte[] body = (reply == null ? "Not found" : new JSONObject().put("response", reply).toString())
					.getBytes("UTF-8");
			exchange.getResponseHeaders().set("Content-Type", reply == null ? "text/plain" : "application/json");
			exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
			OutputStream out = exchange.getResponseBody();
			out.write(body);
			out.close();
		} catch (Exception e) {
			e.printStackTrace();
			try {
				exchange.sendResponseHeaders(500, -1);
			} catch (Exception ignored) {
			}
		} finally {
			exchange.close();
		}
	}

	/** The "response" value of the method, or null for an unknown method. */
	private Object reply(String method, Map<String, String> form) throws Exception {
		String user = form.get("user_id");
		if (method.equals("main_menu")) {
			return new JSONObject().put("menu", data.getJSONArray("menu"));
		} else if (method.equals("local_notification")) {
			return new JSONObject().put("events", events(form.get("month_year")));
		} else if (method.equals("support_group")) {
			JSONObject content = data.getJSONObject("content").optJSONObject(form.get("menu_id"));
			return content != null ? content : new JSONObject().put("message", "No content");
		} else if (method.equals("before_after")) {
			return new JSONObject().put("BeforeAfter", data.getJSONArray("before_after"));
		} else if (method.equals("recipes")) {
			return new JSONObject().put("Recipe", data.getJSONArray("recipes"));
		} else if (method.equals("map")) {
			return new JSONObject().put("Map", data.getJSONArray("map"));
		} else if (method.equals("social_worker")) {
			JSONArray staff = data.getJSONObject("staff").optJSONArray(form.get("menu_id"));
			return new JSONObject().put("Staff", staff != null ? staff : new JSONArray());
		} else if (method.equals("register")) {
			return register(form);
		} else if (method.equals("existing_user")) {
			JSONObject found = userBy("email", form.get("email"));
			if (found == null) {
				return new JSONObject().put("message", "failed");
			}
			found.put("device_token", form.get("device_token"));
			return new JSONObject().put("message", "success").put("user_id", found.getString("user_id"))
					.put("first_name", found.getString("first_name"));
		} else if (method.equals("seminar_email")) {
			return userBy("user_id", user) != null ? "Thank You" : "failed";
		} else if (method.equals("appointment")) {
			return "Thank You";
		} else if (method.equals("add_weight")) {
			return addWeight(user, form.get("weight"), form.get("date"));
		} else if (method.equals("graph_show")) {
			JSONArray list = weights.optJSONArray(user);
			if (list == null || list.length() == 0) {
				return new JSONObject().put("message", "failed");
			}
			JSONArray entries = new JSONArray();
			for (int i = 0; i < list.length(); i++) {
				entries.put(new JSONObject().put("Weight", list.getJSONObject(i)));
			}
			return new JSONObject().put("message", "success").put("weights", new JSONArray().put(entries));
		} else if (method.startsWith("user_board_")) {
			int days = method.endsWith("today") ? 1 : method.endsWith("weekly") ? 7 : method.endsWith("monthly") ? 30 : 0;
			return days == 0 ? null : board(user, days);
		}
		return null;
	}

	private JSONObject register(Map<String, String> form) throws Exception {
		if (userBy("email", form.get("email")) != null) {
			return new JSONObject().put("msg", "Email already exist");
		}
		int id = 100;
		for (int i = 0; i < users.length(); i++) {
			id = Math.max(id, Integer.parseInt(users.getJSONObject(i).getString("user_id")));
		}
		JSONObject user = new JSONObject(form);
		user.put("user_id", String.valueOf(id + 1));
		users.put(user);
		return new JSONObject().put("msg", "success").put("user_id", user.getString("user_id"))
				.put("first_name", user.getString("first_name")).put("email", user.getString("email"));
	}

	/** Adds the weight, replacing an entry of the same date; keeps the list in date order. */
	private JSONObject addWeight(String user, String weight, String date) throws Exception {
		try {
			Double.parseDouble(weight);
		} catch (Exception e) {
			return new JSONObject().put("message", "failed");
		}
		List<JSONObject> list = new ArrayList<JSONObject>();
		JSONArray old = weights.optJSONArray(user);
		for (int i = 0; old != null && i < old.length(); i++) {
			if (!old.getJSONObject(i).getString("date").equals(date)) {
				list.add(old.getJSONObject(i));
			}
		}
		list.add(new JSONObject().put("weight", weight).put("date", date));
		Collections.sort(list, new Comparator<JSONObject>() {
			public int compare(JSONObject a, JSONObject b) {
				return Long.compare(time(a.optString("date")), time(b.optString("date")));
			}
		});
		weights.put(user, new JSONArray(list));
		return new JSONObject().put("message", "success");
	}

	/** The step figures of the last `days` days (1: today), against the goal for as many days. */
	private Object board(String user, int days) throws Exception {
		JSONObject steps = data.getJSONObject("steps").optJSONObject(user);
		JSONObject person = userBy("user_id", user);
		if (steps == null || person == null) {
			return new JSONObject().put("message", "No step data");
		}
		JSONArray daily = steps.getJSONArray("daily");
		long step = 0, calories = 0, before = 0;
		for (int i = 0; i < daily.length() && i < 2 * days; i++) {
			if (i < days) {
				step += daily.getJSONArray(i).getLong(0);
				calories += daily.getJSONArray(i).getLong(1);
			} else {
				before += daily.getJSONArray(i).getLong(0);
			}
		}
		JSONArray list = weights.optJSONArray(user);
		String weight = list != null && list.length() > 0 ? list.getJSONObject(list.length() - 1).getString("weight")
				: person.optString("start_weight", "0");
		JSONObject row = new JSONObject().put("username", person.getString("first_name"))
				.put("improve", String.valueOf(step - before)).put("step", String.valueOf(step))
				.put("stepgoal", String.valueOf(steps.getLong("stepgoal") * days)).put("userimage", "")
				.put("last_sync", day(0, "yyyy-MM-dd") + "T07:45:00").put("calories", String.valueOf(calories))
				.put("caloriesgoal", String.valueOf(steps.getLong("caloriesgoal") * days)).put("weight", weight);
		return new JSONObject().put("FitbitStep", new JSONArray().put(row));
	}

	/** The events in the month "M-YYYY": each at its offset from today's day of month, kept in the month. */
	private JSONArray events(String monthYear) throws Exception {
		String[] parts = monthYear.split("-");
		Calendar month = Calendar.getInstance();
		int today = month.get(Calendar.DAY_OF_MONTH);
		month.set(Integer.parseInt(parts[1]), Integer.parseInt(parts[0]) - 1, 1);
		int last = month.getActualMaximum(Calendar.DAY_OF_MONTH);
		JSONArray events = new JSONArray();
		JSONArray stored = data.getJSONArray("events");
		for (int i = 0; i < stored.length(); i++) {
			JSONObject event = new JSONObject(stored.getJSONObject(i).toString());
			month.set(Calendar.DAY_OF_MONTH, Math.max(1, Math.min(last, today + ((Number) event.remove("offset")).intValue())));
			event.put("date", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(month.getTime()));
			events.put(event);
		}
		return events;
	}

	private JSONObject userBy(String key, String value) throws Exception {
		for (int i = 0; i < users.length(); i++) {
			if (users.getJSONObject(i).optString(key).equalsIgnoreCase(value == null ? "" : value)) {
				return users.getJSONObject(i);
			}
		}
		return null;
	}

	private static String day(int offset, String pattern) {
		Calendar calendar = Calendar.getInstance();
		calendar.add(Calendar.DAY_OF_YEAR, offset);
		return new SimpleDateFormat(pattern, Locale.US).format(calendar.getTime());
	}

	/** The date's time, read as the app writes it (or yyyy-MM-dd); 0 when unreadable. */
	private static long time(String date) {
		for (String pattern : new String[] { WEIGHT_DATE, "yyyy-MM-dd" }) {
			try {
				SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
				format.setLenient(false);
				return format.parse(date).getTime();
			} catch (ParseException e) {
				// try the next form
			}
		}
		return 0;
	}

	private static Map<String, String> form(InputStream in) throws Exception {
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		byte[] buffer = new byte[4096];
		for (int n; (n = in.read(buffer)) != -1;) {
			bytes.write(buffer, 0, n);
		}
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : bytes.toString("UTF-8").split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return form;
	}

	/** Runs the server: port from the first argument (default 8080); prints its URL. */
	public static void main(String[] args) {
		ClinicServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println(server.url());
	}
}
