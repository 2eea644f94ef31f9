/*
 * Shows a list of map entries fetched in the background and opens a map screen for the entry a
 * user taps. onCreate adds the list layout to the base layout and starts YourAsyncTaskMap, which
 * fetches and parses the entries into mResponceArray off the UI thread. Its onPostExecute then
 * binds MapAdapter, which reads that same list for every row and every click.
 */
package com.Valdarel.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Valdarel.main.googleMap.GoogleMapActivity;
import com.Valdarel.objModel.Map_Bean;
import com.Valdarel.util.BariAppUtils;
import com.Valdarel.webService.BariAppParser;
import com.Valdarel.webService.CommonPostMethodBarriapp;
import com.Valdarel.webService.ParseInterface;

import java.util.ArrayList;

public class MapViewPage extends BaseActivity {
	private ListView listViewData;
	private LinearLayout ll_Base, ll_Work;
	/**
	 * Written by the background task and read on the UI thread by the adapter. It stays null if
	 * the request throws before the task assigns it.
	 */
	private ArrayList<Map_Bean> mResponceArray;
	/**
	 * Filled by the MapAdapter constructor with one title per entry, in list order.
	 */
	private String[] nameList=null;

	/**
	 * Attaches the list layout to the root layout, sets the title and starts
	 * loading the map entries.
	 */
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		// Inflated with a null parent, so the addView call below is what attaches it.
		ll_Work = (LinearLayout) getLayoutInflater().inflate(
				R.layout.bari_list_layout, null);
		ll_Base.addView(ll_Work);
		// The lookup goes through ll_Base, so it has to follow addView, or the list view would not
		// yet be inside ll_Base.
		listViewData = (ListView) ll_Base.findViewById(R.id.bari_list_listView);

		TextView list_txtTitle = (TextView) findViewById(R.id.bari_list_txtTitle);
		list_txtTitle.setText("MAP");
		
		new YourAsyncTaskMap().execute();
	}

	private void showGoogleMap(String latitude, String longitude,
			String clinic_name) {
		// Builds a geo URI with a labelled query. For latitude "1.5", longitude "2.5" and name "A
		// B", the result is "geo:1.5,2.5?q=1.5,2.5(A%20B)", and encoding the name keeps its spaces
		// and parentheses from breaking the URI.
		String uriBegin = "geo:" + latitude + "," + longitude;
		String query = latitude + "," + longitude + "("
				+ android.net.Uri.encode(clinic_name) + ")";
		String uriString = uriBegin + "?q=" + query;
		Uri uri = Uri.parse(uriString);
		Intent i = new Intent(android.content.Intent.ACTION_VIEW, uri);
		startActivity(i);
	}

	/**
	 * Shows a modal loading dialog before the background step and dismisses it once that step
	 * returns.
	 */
	class LoaderAsyncTask extends AsyncTask<Void, Void, Void> {
		private ProgressDialog mProgressDialog;

		protected void onPreExecute() {
			mProgressDialog = ProgressDialog.show(MapViewPage.this, "",
					"Loading...", true);
		}

		/**
		 * The sleep runs on a separately started thread, so this method returns at once without
		 * waiting for it.
		 */
		protected Void doInBackground(Void... params) {
			new Thread() {
				public void run() {
					try {
						Thread.sleep(3000);
					} catch (InterruptedException e) {
						e.printStackTrace();

					}
				}
			}.start();
			return null;
		}

		protected void onPostExecute(Void result) {

			mProgressDialog.dismiss();
		}
	}


	
	

	private class MapAdapter extends BaseAdapter {
		Context ctx;

		public MapAdapter(Context context) {
			ctx = context;
			// Sized from mResponceArray, so the adapter may only be built once that list is loaded
			// and non-null.
			nameList=new String[mResponceArray.size()];

			for (int i = 0; i < mResponceArray.size(); i++) {
				Map_Bean mapObj = mResponceArray.get(i);
				nameList[i]=mapObj.getTitle();

			}
		}

		@Override
		public int getCount() {
			return mResponceArray.size();
		}

		@Override
		public Object getItem(int position) {
			// Returns the row index itself rather than the Map_Bean.
			return position;
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(final int position, View convertView,
				ViewGroup parent) {
			LayoutInflater inflater = (LayoutInflater) ctx
					.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			final Map_Bean mapObj = mResponceArray.get(position);
			View rowView = inflater.inflate(R.layout.map_bari_row, parent,false);
			LinearLayout rlLayout = (LinearLayout) rowView.findViewById(R.id.rootViewID);

			// title is HTML, so it is shown in a WebView
			WebView row_text_recipes = (WebView) rowView
					.findViewById(R.id.bari_row_text);
			row_text_recipes.loadData(mapObj.getTitle(), "text/html", "UTF-8");
			
			TextView row_text_recipes1 = (TextView) rowView
					.findViewById(R.id.bari_row_text_address);
			row_text_recipes1.setText(mapObj.getAddress());
			rlLayout.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					// The entry is looked up again at tap time, using the position captured for
					// this row.
					Map_Bean mapObj = mResponceArray.get(position);
					String lat = mapObj.getLatitude();
					String lng = mapObj.getLongitude();
					String title = mapObj.getTitle();
					// The HTML title becomes plain text before it is passed on. Latitude and
					// longitude go through as the strings stored on the entry.
					title=BariAppUtils.html2text(title);
					Intent intent = new Intent(MapViewPage.this,GoogleMapActivity.class);
					Bundle bundle = new Bundle();
					bundle.putString("B_KEY_Latitude", lat);
					bundle.putString("B_KEY_Longitude", lng);
					bundle.putString("B_KEY_Title", title);
					intent.putExtras(bundle);
					startActivity(intent);
					
				}
			});

			return rowView;
		}
	}
	
		private class YourAsyncTaskMap extends AsyncTask<Void, Void, Void> {
			private ProgressDialog mProgressDialog;

			protected void onPreExecute() {
				mProgressDialog = ProgressDialog.show(MapViewPage.this, "",getResources().getString(R.string.loading),true);
			}

			protected Void doInBackground(Void... params) {
				try {
					
					// Any exception from the request or the parse is swallowed, so mResponceArray
					// is left null or empty and no adapter is set later.
					String GetResponceForParse = new CommonPostMethodBarriapp().map("52");
					ParseInterface commonMethodPars = new BariAppParser();
					// Replaced at once by the parser's result, but this empty list is what remains
					// if the parse throws.
					mResponceArray = new ArrayList<Map_Bean>();
					mResponceArray = commonMethodPars.getMapModelParse(GetResponceForParse);
				} catch (Exception e) {
				}
				return null;
			}

			protected void onPostExecute(Void result) {
				mProgressDialog.dismiss();
				try {
				// An empty or missing result leaves the list without an adapter, so it shows no
				// rows.
				if(mResponceArray!=null&&mResponceArray.size()!=0){
					listViewData.setAdapter(new MapAdapter(MapViewPage.this));
					}
				} catch (Exception e) {}

			}
		}	
	
}
