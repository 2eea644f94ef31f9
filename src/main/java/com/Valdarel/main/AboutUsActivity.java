/*
 * Shows the clinic's about-us content, first from a locally cached server reply and then from a
 * fresh request when the device is online. onCreate builds the screen and renders any cached
 * reply, and AboutUsActivity.AboutUsAsyncTask then fetches a new reply off the main thread. That
 * task stores the reply in the cache and renders it only when it differs from what was cached.
 * Rendering either opens a separate web-view activity for a URL reply or fills the title, text,
 * web view and image. The cache read, the background fetch and the renderer all share
 * mAboutusResponse.
 */
package com.Valdarel.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Html;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.Valdarel.util.AppUtility;
import com.Valdarel.util.CacheUtils;
import com.Valdarel.util.ImageLoader;
import com.Valdarel.webService.CommonPostMethodBarriapp;
import com.Valdarel.webService.PostMethodInterface;

import org.json.JSONObject;

/*******************************************************************************************************************
 *                           @AboutUsActivity: Displays about us info from server
 *******************************************************************************************************************/
public class AboutUsActivity extends BaseActivity {
	private LinearLayout ll_Parent, ll_Child, ll_BaseTop;
	private ImageView imgViewAboutUs;
	private TextView txtViewAboutUs, txtViewDesc;
	private ImageLoader mImageloader;
	/**
	 * Holds the latest raw JSON reply; it is null when the cache had nothing, and the background
	 * task overwrites it in place.
	 */
	private String mAboutusResponse = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// ---- Injecting Child layout to Parent layout ----
		ll_Parent = (LinearLayout) findViewById(R.id.baseLinearLayout);
		// Inflated with no parent so it can be added to the base layout below; the base top bar is
		// then hidden for this screen.
		ll_Child = (LinearLayout) getLayoutInflater().inflate(
				R.layout.about_us_false_response, null);
		ll_Parent.addView(ll_Child);
		ll_BaseTop = (LinearLayout) findViewById(R.id.base_LY_top);
		ll_BaseTop.setVisibility(View.GONE);
		txtViewAboutUs = (TextView) ll_Parent.findViewById(R.id.about_us_titletxt);
		txtViewDesc = (TextView) ll_Parent.findViewById(R.id.about_us_destxt);
		imgViewAboutUs = (ImageView) ll_Parent
				.findViewById(R.id.aboutus_page_imageView);

		// *** Image Loader ***
		mImageloader = new ImageLoader(getApplicationContext());

		// A null result means nothing was cached yet; that case later decides whether the loading
		// dialog or the offline popup appears.
		mAboutusResponse = CacheUtils.getAboutUsData(AboutUsActivity.this);
		if (mAboutusResponse != null) {
			handleResponse(mAboutusResponse);
		}

		// A request is sent whenever the device is online, even when cached content is already on
		// screen, so older content can be replaced.
		if (AppUtility.isConnectivityAvailable(AboutUsActivity.this)) {
			new AboutUsAsyncTask().execute();
		} else {
			// --- Connectivity not available --
			if (mAboutusResponse == null) {
				AppUtility
						.showDoalogPopUp(AboutUsActivity.this,
								"The application requires working internet connection.");
			}
		}
	}
	/**
	 * Handles and sets the server response
	 * @param response
	 */
	private void handleResponse(String response) {
		// Any parse failure, such as a missing key, is printed and leaves the screen as it was.
		try {
			// Reads mAboutusResponse, so a call only renders correctly once that field holds the
			// reply to show.
			JSONObject myjson1 = new JSONObject(mAboutusResponse)
					.getJSONObject("response");
			// The flag is compared as the string "1"; any other value, including "0", takes the
			// inline-content branch.
			if (myjson1.getString("is_url").equals("1")) {
				String strURL = myjson1.getString("url");
				Intent intent = new Intent(this, BariWebViewActivity.class);
				Bundle bundle = new Bundle();
				bundle.putString("B_KEY_URL", strURL);
				intent.putExtras(bundle);
				startActivity(intent);
			} else {
				String content = myjson1.getString("content");
				String title = myjson1.getString("title");
				String picture = myjson1.getString("image");
				txtViewAboutUs.setText(Html.fromHtml(title));
				// The same HTML goes both to the description text view through Html.fromHtml and,
				// unparsed, to the web view below.
				txtViewDesc.setText(Html.fromHtml(content));
				//------------------Setting up Content in WebView-----------------------
				WebView webViewDesc = (WebView) ll_Parent.findViewById(R.id.discharge_details_page_web_descri);
				webViewDesc.loadData(content, "text/html", "UTF-8");
				AppUtility.setWebUtils(webViewDesc);
				// An empty image name hides the view; otherwise the name is appended to a fixed
				// thumbnail path, and the tag holds the same full address the loader receives.
				if (picture.equals("")) {
					imgViewAboutUs.setVisibility(View.GONE);
				} else {
					try {
						imgViewAboutUs.setTag("http://www.app-host.example/apps/uploads/recipe/thumb/" + picture);
						mImageloader.displayImage("http://www.app-host.example/apps/uploads/recipe/thumb/" + picture,
														AboutUsActivity.this, imgViewAboutUs);
					} catch (Exception e) {
					}

				}

			}
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
	/**
	 * Fetches the about us response from the server
	 */
	class AboutUsAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;

		protected void onPreExecute() {
			// Only when no cached reply was rendered does the dialog appear, so users who already
			// see content get no blocking spinner.
			if (mAboutusResponse == null) {
				mProgressDialog = ProgressDialog.show(AboutUsActivity.this, "", "Loading...", true);
			}
		};

		@Override
		protected Void doInBackground(Void... params) {
			
				try {
					PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// Runs on the worker thread; on any exception the field keeps its previous value,
				// which is the cached reply or null.
				mAboutusResponse=commonPost.supportGroup("52", "13");
				Log.d("Web_Response",mAboutusResponse);
				
				} catch (Exception e) {
				}
			return null;
		}

		protected void onPostExecute(Void result) {
			// The old cache entry is read before it is overwritten so the check below sees what
			// onCreate displayed; for example, with A cached and B returned, B is stored and,
			// since A differs from B, B is rendered.
			String cached = CacheUtils.getAboutUsData(AboutUsActivity.this);
			CacheUtils.setAboutUsData(AboutUsActivity.this,
					mAboutusResponse);
			// A reply already shown from the cache is not handled again, so its page opens once.
			if (cached == null || !cached.equals(mAboutusResponse)) {
				handleResponse(mAboutusResponse);
			}
			// The null check covers runs where onPreExecute skipped the dialog because cached
			// content existed.
			if (mProgressDialog != null && mProgressDialog.isShowing()) {
				mProgressDialog.dismiss();
			}
		}
	}
}
