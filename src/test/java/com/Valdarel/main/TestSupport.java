package com.Valdarel.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Looper;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.TextView;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import clinicstub.ClinicServer;

/** Shared test helpers: the stub clinic server, waiting for AsyncTasks, starting a screen. */
public class TestSupport {

	private static ClinicServer server;
	private static HttpServer replying;

	/** AsyncTasks handed to the pool and not yet through onPostExecute's posting. */
	private static final AtomicInteger pending = new AtomicInteger();

	/** Runs AsyncTasks on the real pool, counting them so that waitForTasks knows when all are done. */
	private static final Executor COUNTING = new Executor() {
		public void execute(final Runnable command) {
			pending.incrementAndGet();
			AsyncTask.THREAD_POOL_EXECUTOR.execute(new Runnable() {
				public void run() {
					try {
						command.run();
					} finally {
						pending.decrementAndGet();
					}
				}
			});
		}
	};

	/**
	 * Starts a fresh stub server (data as in its file, no earlier test's users or weights) on a
	 * free loopback port, stopping the previous one, and points the app at it. Call it first.
	 */
	static synchronized ClinicServer server() {
		if (server != null) {
			server.stop();
		}
		if (replying != null) {
			replying.stop(0);
			replying = null;
		}
		server = ClinicServer.start(0);
		System.setProperty("service.url", server.url());
		ShadowPausedAsyncTask.overrideExecutor(COUNTING);
		return server;
	}

	/** Points the app at a server that answers every call with the reply (after server()). */
	static void replying(final String reply) throws IOException {
		HttpServer http = replying = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
		http.createContext("/", new HttpHandler() {
			public void handle(HttpExchange exchange) throws IOException {
				byte[] body = reply.getBytes("UTF-8");
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
				exchange.close();
			}
		});
		http.start();
		System.setProperty("service.url", "http://127.0.0.1:" + http.getAddress().getPort() + "/");
	}

	/** Waits until AsyncTask background work is done and the main looper is quiet (10 s at most). */
	static void waitForTasks() {
		ShadowLooper main = shadowOf(Looper.getMainLooper());
		long end = System.currentTimeMillis() + 10000;
		int quiet = 0;
		while (quiet < 3 && System.currentTimeMillis() < end) {
			main.idle();
			boolean idle = pending.get() == 0 && main.isIdle();
			quiet = idle ? quiet + 1 : 0;
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				return;
			}
		}
	}

	/** Creates, starts and resumes the screen with the intent, as the system would. */
	static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/** Starts the screen that the activity started last, checking its class, and waits for its tasks. */
	static <T extends Activity> T next(Activity from, Class<T> type) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(type.getName(), intent.getComponent().getClassName());
		T screen = start(type, intent);
		waitForTasks();
		return screen;
	}

	static DashboardActivity dashboard() {
		DashboardActivity dashboard = start(DashboardActivity.class, null);
		waitForTasks();
		return dashboard;
	}

	/** Taps the view of the adapter's first row that shows the text (rowId: the clickable part, 0: the row). */
	static void tap(ListView list, String text, int rowId) {
		Adapter adapter = list.getAdapter();
		for (int i = 0; i < adapter.getCount(); i++) {
			View row = adapter.getView(i, null, list);
			if (shadowOf(row).innerText().contains(text)) {
				if (rowId == 0) {
					list.performItemClick(row, i, i);
				} else {
					row.findViewById(rowId).performClick();
				}
				waitForTasks();
				return;
			}
		}
		throw new AssertionError(text + " not listed");
	}

	/** Opens the dashboard, taps the row with that title and starts the screen it opens. */
	static <T extends Activity> T fromDashboard(String row, Class<T> type) {
		DashboardActivity dashboard = dashboard();
		tap((ListView) dashboard.findViewById(R.id.dashboard_LY_Bottom_listView), row, R.id.dashboard_listitem_LY_top);
		return next(dashboard, type);
	}

	static String text(Activity screen, int id) {
		return ((TextView) screen.findViewById(id)).getText().toString();
	}

	static String dialog() {
		return shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString();
	}
}
