/*
 * Shows a recipe list that is filled first from cached data and then refreshed from the web
 * service when a connection is available. onCreate loads the cache into mResponceDataArray and
 * attaches RecipesAdapter only if rows exist. It then starts ReceipsAsyncTask, which fetches and
 * parses on a background thread and swaps in the new list in onPostExecute. The adapter reads that
 * field on every call, so replacing the field and notifying the adapter is enough to show new
 * rows. Tapping a row passes its four fields to the detail screen.
 */
package com.Valdarel.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Valdarel.util.AppConstants;
import com.Valdarel.util.AppUtility;
import com.Valdarel.util.CacheUtils;
import com.Valdarel.util.flurry.FlurryEvent;
import com.Valdarel.webService.BariAppParser;
import com.Valdarel.webService.CommonPostMethodBarriapp;
import com.Valdarel.webService.ParseInterface;
import com.Valdarel.webService.PostMethodInterface;
import com.flurry.android.FlurryAgent;

import java.util.ArrayList;

public class RecipesListActivity extends BaseActivity {
	private LinearLayout ll_Base, ll_Work;
	private TextView txtViewTitle;
	private RecipesAdapter mRecipesAdapter;
	private String mReceipResponse;
	/**
	 * Each row is a String[] whose slots 0 to 3 hold name, recipe, picture and ingredient, as the
	 * click handler reads them, and the adapter shows slot 0. The adapter and the task share this
	 * field, and the list is replaced whole rather than edited.
	 */
	private ArrayList<String[]> mResponceDataArray;
	public static final String B_KEY_CONTENTS = "CONTENTS";
	private ListView listViewData;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Relies on super.onCreate having set a content view that holds baseLinearLayout, because
		// this screen's own layout is inflated into it.
		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(
				R.layout.bari_list_layout, null);
		ll_Base.addView(ll_Work);

		txtViewTitle = (TextView) ll_Base.findViewById(R.id.bari_list_txtTitle);
		listViewData = (ListView) ll_Base.findViewById(R.id.bari_list_listView);
		txtViewTitle.setText(AppConstants.CURRENT_TITLE);

		mResponceDataArray = CacheUtils.getRecipeData(RecipesListActivity.this);
		// The adapter is attached only when cached rows exist, and the task later reads that same
		// null check to decide whether to show its progress dialog.
		if (mResponceDataArray != null && mResponceDataArray.size() > 0) {
			mRecipesAdapter = new RecipesAdapter(RecipesListActivity.this);
			listViewData.setAdapter(mRecipesAdapter);
		}
		if (AppUtility.isConnectivityAvailable(this)) {
			new ReceipsAsyncTask().execute();
		} else {
			// When offline with cached rows, the cached list stays on screen and no message
			// appears; only an empty cache brings up the connection dialog.
			if (mResponceDataArray != null && mResponceDataArray.size() > 0) {

			} else {
				AppUtility
						.showDoalogPopUp(this,
								"The application requires working internet connection.");
			}
		}

		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {

				String name = "";
				String recipe = "";
				String picture = "";
				String ingredient = "";

				FlurryAgent.logEvent(FlurryEvent.View_Recipes);
				for (int i = 0; i < 3; i++) {
					// arg2 is the tapped position, which matches the list index because the
					// adapter maps positions directly onto mResponceDataArray.
					name = mResponceDataArray.get(arg2)[0].toString();
					recipe = mResponceDataArray.get(arg2)[1].toString();
					picture = mResponceDataArray.get(arg2)[2].toString();
					ingredient = mResponceDataArray.get(arg2)[3].toString();
				}
				// The detail screen receives the four fields as Bundle string extras under the
				// keys name, recipe, picture and ingredient.
				Intent i = new Intent(RecipesListActivity.this,
						RecipesDetailActivity.class);
				Bundle dataBundle = new Bundle();
				dataBundle.putString("name", name);
				dataBundle.putString("recipe", recipe);
				dataBundle.putString("picture", picture);
				dataBundle.putString("ingredient", ingredient);
				i.putExtras(dataBundle);
				startActivity(i);
			}
		});
	}

	private class RecipesAdapter extends BaseAdapter {

		private Context ctx;
		private String[] nameList = null;

		public RecipesAdapter(Context context) {
			ctx = context;
		}

		@Override
		public int getCount() {
			// Reads the live field, so after onPostExecute assigns a new list,
			// notifyDataSetChanged makes the ListView use the new size.
			return mResponceDataArray.size();
		}

		@Override
		public Object getItem(int arg0) {
			return arg0;
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {

			LayoutInflater inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			// Passing the parent with attachToRoot false gives the row the list's layout params
			// while leaving the ListView to attach it.
			View rowView = inflater.inflate(R.layout.bari_row, arg2, false);
			TextView row_text_recipes = (TextView) rowView
					.findViewById(R.id.bari_row_text);
			row_text_recipes.setText(mResponceDataArray.get(arg0)[0]);
			return rowView;

		}
	}

	class ReceipsAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;
		/** The fetched rows; null while the request has not succeeded. */
		private ArrayList<String[]> mFetchedArray;

		@Override
		protected void onPreExecute() {
			// With no adapter the screen is empty, so a blocking dialog is shown; when cached rows
			// are already visible, the refresh runs without one.
			if (mRecipesAdapter == null) {
				mProgressDialog = ProgressDialog.show(RecipesListActivity.this,
						"", "Loading...", true);
			}
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// If receips throws, the assignments below never run and mFetchedArray stays null,
				// so onPostExecute returns early.
				mReceipResponse = commonPost
						.receips("52");
				ParseInterface commonMethodPars = new BariAppParser();
				mFetchedArray = new ArrayList<String[]>();
				mFetchedArray = commonMethodPars
						.getReceipsModelParse(mReceipResponse);
				Log.d("GetResponceForParse------------------------------------",
						mReceipResponse);
			} catch (Exception ee) {
			}
			return null;
		}

		@Override
		protected void onPostExecute(Void result) {

			if (mProgressDialog != null && mProgressDialog.isShowing())
				mProgressDialog.dismiss();
			// Only fetched rows replace the shown ones, here on the UI thread; a failed request
			// keeps them and the cache. The raw response text is cached, not the parsed rows.
			if (mFetchedArray == null) {
				return;
			}
			mResponceDataArray = mFetchedArray;
			CacheUtils.setRecipeData(RecipesListActivity.this, mReceipResponse);
			try {
				// The first successful fetch onto an empty screen creates and attaches the
				// adapter, and later fetches only notify the existing one.
				if (mRecipesAdapter == null) {
					mRecipesAdapter = new RecipesAdapter(
							RecipesListActivity.this);
					listViewData.setAdapter(mRecipesAdapter);
				} else {
					mRecipesAdapter.notifyDataSetChanged();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
