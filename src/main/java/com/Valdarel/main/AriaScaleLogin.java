/*
 * Shows a device-login web page inside the base screen and watches its body text to detect when
 * the login finishes. onCreate loads the page from loginUrl() and sets a WebViewClient that, after
 * each page load, runs JavaScript handing the body text to MyJavaScriptInterface under the name
 * INTERFACE. That interface shows the text and, when it is exactly "success", calls saveStatus,
 * returns RESULT_OK to the caller and finishes. Because loginUrl and saveStatus are protected,
 * subclasses can reuse this flow with their own page and stored flag, building URLs with
 * devicePage. The progress dialog is dismissed shortly after each load or when the activity is
 * destroyed.
 */
package com.Valdarel.main;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Valdarel.util.AppConstants;
import com.Valdarel.util.PreferenceUtils;

@SuppressLint("SetJavaScriptEnabled")
public class AriaScaleLogin extends BaseActivity {
	WebView fitbit_login_webview;
	TextView fitbit_login_textview;
	LinearLayout  baseLL;
	RelativeLayout  fitBitRR;
	Button fit_bit_login_connect_btn;
	/**
	 * Last body text reported by the page; the check for "success" reads this field.
	 */
	String content1 = "";
	ProgressDialog dialog;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseLL = (LinearLayout) findViewById(R.id.baseLinearLayout);
		fitBitRR = (RelativeLayout) getLayoutInflater().inflate(R.layout.fitbit_login_screen, null);
		baseLL.addView(fitBitRR);

		fitbit_login_webview = (WebView) baseLL.findViewById(R.id.fitbit_login_webview);
		fitbit_login_textview = (TextView) baseLL.findViewById(R.id.fitbit_login_textview);

		   // Shown before loading and kept up until a page finishes or an error path dismisses it.
		   dialog = ProgressDialog.show(AriaScaleLogin.this, "", "Loading", true);
		String URL = loginUrl();
		try {
			fitbit_login_webview.loadUrl(URL);
			try {
				fitbit_login_webview.getSettings().setLoadWithOverviewMode(true);
				fitbit_login_webview.getSettings().setUseWideViewPort(true);
				fitbit_login_webview.getSettings().setAllowFileAccess(true);
				// A fixed mobile user-agent string sent with every request from this view.
				fitbit_login_webview.getSettings().setUserAgentString("Mozilla/5.0 (Linux; U; Android 2.0; en-us; Droid Build/ESD20) AppleWebKit/530.17 (KHTML, like Gecko) Version/4.0 Mobile Safari/530.17");
				fitbit_login_webview.getSettings().setBuiltInZoomControls(true);
				fitbit_login_webview.getSettings().setDefaultZoom(WebSettings.ZoomDensity.FAR);
				fitbit_login_webview.setInitialScale(15);
				fitbit_login_webview.getSettings().setSupportZoom(true);
				// JavaScript must be enabled both for the page itself and for the javascript: call
				// in onPageFinished, whose INTERFACE name must match the one registered here.
				fitbit_login_webview.getSettings().setJavaScriptEnabled(true);
				fitbit_login_webview.addJavascriptInterface(new MyJavaScriptInterface(fitbit_login_textview), "INTERFACE");
			} catch (Exception e1) {
				dialog.dismiss();
				e1.setStackTrace(null);
			}
			try {
				fitbit_login_webview.setWebViewClient(new WebViewClient() {
					public void onPageFinished(WebView view, String url) {
						try {

							// Hand the page body text to the JavaScript interface
							view.loadUrl("javascript:window.INTERFACE.processContent(document.getElementsByTagName('body')[0].innerText);");

							// The 2 s delay gives the injected script time to report before the
							// spinner goes; dismissProgressDialog copes with a dialog that is
							// already closed.
							new Handler().postDelayed(new Runnable() {
								public void run() {
									if (dialog != null) {
										dismissProgressDialog();
									}
								}
							}, 2000);
						} catch (Exception e) {
							dialog.dismiss();
							e.printStackTrace();
						}
					}

				});
			} catch (Exception e) {
				dialog.dismiss();
				e.printStackTrace();
			}
		} catch (Exception e) {
			dialog.dismiss();
			e.printStackTrace();
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Dismissing here keeps a showing dialog from outliving its window when the activity
		// closes mid-load.
		dismissProgressDialog();
		super.onDestroy();
	}

	/** The page this flow loads; the other device logins and disconnects override it. */
	protected String loginUrl() {
		return "https://app-host.example/apps/FitbitScales/index?clinic_id=52&user_id=" + AppConstants.USER_ID;
	}

	/** Another device page on the same host, e.g. "Withings/index". */
	static String devicePage(String page) {
		// Joins the given path onto the same apps base and appends the fixed clinic_id and the
		// current user id, matching the query loginUrl builds.
		return "https://app-host.example/apps/" + page + "?clinic_id=52&user_id=" + AppConstants.USER_ID;
	}

	/** Stores the device status once the page reports "success". */
	protected void saveStatus() {
		// Sets the Aria flag in preferences to true; a subclass overrides this to record its own
		// device instead.
		PreferenceUtils.setAria_status(this, true);
	}

	class MyJavaScriptInterface {
		private TextView contentView;

		public MyJavaScriptInterface(TextView aContentView) {
			contentView = aContentView;
		}

		@SuppressWarnings("unused")
		@JavascriptInterface
		public void processContent(String aContent) {
			// The WebView calls this on a background thread, so the view and activity work below
			// is posted to the text view's thread.
			final String content = aContent;
			content1 = aContent;

			contentView.post(new Runnable() {
				public void run() {
					contentView.setText(content);
					Log.i("contentView.setText(content)  ", content);
					String contentUrl = fitbit_login_webview.getUrl();
					Log.i("contentUrl  ", "" + contentUrl);

					// Exact, case-sensitive match: surrounding whitespace or any extra text keeps
					// the screen open.
					if (content1.equals("success")) {
						saveStatus();
						Intent intent = new Intent();
						// The empty intent carries no data; the caller only learns RESULT_OK.
						setResult(RESULT_OK, intent);
						finish();
					}

				}
			});
		}
	}
	private void dismissProgressDialog() {
		// Checks both null and showing so it can run from the delayed runnable and from onDestroy
		// in either order.
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
