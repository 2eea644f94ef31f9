package com.Valdarel.main;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;

import com.Valdarel.util.AppUtility;

/**
 * Shows the web page named by the extra B_KEY_URL inside the app.
 */
public class BariWebViewActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.term_and_condition, null);
		ll_BaseWorking.addView(ll_Work);
		WebView webView = (WebView) ll_Work.findViewById(R.id.term_codition_txt);
		AppUtility.setWebUtils(webView);
		// Links open in this view rather than in a browser.
		webView.setWebViewClient(new WebViewClient());
		if (AppUtility.isConnectivityAvailable(this)) {
			webView.loadUrl(getIntent().getExtras().getString(getUrlKey()));
		} else {
			AppUtility.showDoalogPopUp(this, "The application requires working internet connection.");
		}
	}

	/** The extra that holds the page's url. */
	protected String getUrlKey() {
		return "B_KEY_URL";
	}
}
