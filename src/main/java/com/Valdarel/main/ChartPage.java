/*
 * Shows the user's weight entries as a list, in the reverse of the order the response gives them,
 * and lets the user open one to edit it. The raw JSON response is cached, and onCreate parses the
 * cached copy right away through handleResponse. YourAsyncTaskGraph then fetches a fresh copy,
 * caches it and parses it again. handleResponse rebuilds chartArrayList in response order and
 * revChartArrayList as its reverse, which ChartAdapter and the click handler both index. A
 * successful edit returned under request code 2 starts another fetch.
 */
package com.Valdarel.main;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Valdarel.objModel.Graph_Bean;
import com.Valdarel.util.AppConstants;
import com.Valdarel.util.AppUtility;
import com.Valdarel.util.CacheUtils;
import com.Valdarel.webService.CommonPostMethodBarriapp;
import com.Valdarel.webService.PostMethodInterface;

import java.text.DecimalFormat;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChartPage extends BaseActivity {

	private LinearLayout llContentWeighMe;
	private RelativeLayout lldesignWeighMe;
	/**
	 * Raw JSON text shared by onCreate, the fetch task and its dialog check; empty means nothing
	 * has been shown yet.
	 */
	private String GetResponceForParse = "";
	private ListView chartListView;
	private JSONArray weightsArray;
	/**
	 * Reversed copy of chartArrayList. It is the list the screen shows, so row positions index
	 * into it.
	 */
	private ArrayList<Graph_Bean> revChartArrayList = new ArrayList<Graph_Bean>();
	private ArrayList<Graph_Bean> chartArrayList = new ArrayList<Graph_Bean>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		llContentWeighMe = (LinearLayout) findViewById(R.id.baseLinearLayout);
		lldesignWeighMe = new RelativeLayout(ChartPage.this);
		lldesignWeighMe = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.chart_activity, null);

		llContentWeighMe.addView(lldesignWeighMe);
		chartListView = (ListView) lldesignWeighMe
				.findViewById(R.id.listView_chart);

		chartListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int arg2, long arg3) {
				// arg2 is the row position, valid for revChartArrayList because ChartAdapter shows
				// that same list in the same order.
				Intent intent = new Intent(ChartPage.this,
						WeightEditActivity.class);
				intent.putExtra("Weight",
						revChartArrayList.get(arg2).getWeight());
				intent.putExtra("Date", revChartArrayList.get(arg2)
						.getMonth());
				// Request code 2 is the one onActivityResult checks before it fetches again.
				startActivityForResult(intent, 2);
			}
		});

		GetResponceForParse = CacheUtils.getChartData(ChartPage.this);
		if (!GetResponceForParse.equalsIgnoreCase("")) {
			handleResponse(GetResponceForParse);
		}

		if (AppUtility.isConnectivityAvailable(ChartPage.this)) {
			new YourAsyncTaskGraph().execute();
		} else {
			if (GetResponceForParse.equalsIgnoreCase("")) {
				AppUtility.showDoalogPopUp(ChartPage.this,
						"The application requires working internet connection.");
			}
		}
	}

	private void handleResponse(String GetResponceForParse) {
		try {
			if (GetResponceForParse != null) {
				try {
					JSONObject jObject = new JSONObject(GetResponceForParse);
					// Expected shape: a response object holding a message and, unless the message
					// is failed, a weights array. Each element of that array is itself an array of
					// objects, each holding a Weight object with weight and date strings.
					JSONObject reJsonObject = jObject.getJSONObject("response");

					// A failed message leaves both lists and the current adapter untouched.
					if (reJsonObject.getString("message").equals("failed")) {
					} else {
						weightsArray = reJsonObject.getJSONArray("weights");

						revChartArrayList.clear();
						chartArrayList.clear();

						for (int i = 0; i < weightsArray.length(); i++) {

							// Each element is turned back into text and parsed again, so this
							// works whether it arrives as a JSONArray or as a string that holds
							// one.
							JSONArray array = new JSONArray(weightsArray.get(i)
									.toString());

							for (int j = 0; j < array.length(); j++) {
								JSONObject weightObject = array.getJSONObject(j)
										.getJSONObject("Weight");
								Graph_Bean bean = new Graph_Bean();
								bean.setWeight(weightObject.getString("weight"));
								bean.setMonth(weightObject.getString("date"));
								chartArrayList.add(bean);
							}
						}

							
						// Walks from the last entry down, so entries A, B, C become C, B, A. New
						// Graph_Bean copies are made, so the two lists share no objects.
						for(int k = chartArrayList.size(); k > 0; k--) {
							
							Graph_Bean bean = new Graph_Bean();
							bean.setWeight(chartArrayList.get(k - 1).getWeight());
							bean.setMonth(chartArrayList.get(k - 1).getMonth());
							revChartArrayList.add(bean);
						}

						// A new adapter is set after every successful parse, which is also how the
						// list refreshes after a refetch.
						chartListView.setAdapter(new ChartAdapter());


					}
				} catch (Exception e1) {
					e1.printStackTrace();

				}
			}
		} catch (Exception ex) {
			ex.printStackTrace();

		}

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (requestCode == 2) {
			if (resultCode == RESULT_OK) {

				// The list is fetched again only when the edit screen reports success; a cancelled
				// edit leaves it as it is.
				new YourAsyncTaskGraph().execute();
			}

		}
	}

	// async task to get graph details
	class YourAsyncTaskGraph extends AsyncTask<Void, Void, Void> {
		private ProgressDialog _ProgressDialog;

		@Override
		protected void onPreExecute() {

			// The dialog shows only when there is no cached or earlier response; a refresh over a
			// list already on screen runs without it.
			if (GetResponceForParse.equalsIgnoreCase(""))
				_ProgressDialog = ProgressDialog.show(ChartPage.this, "",
						"Loading", true);
		}

		@Override
		protected Void doInBackground(Void... params) {
			try {
				PostMethodInterface commonPost = new CommonPostMethodBarriapp();
				// If the request throws, the exception is logged and the previous response stays
				// in place, so onPostExecute caches and parses that older text again.
				GetResponceForParse = commonPost.graph_show("52", AppConstants.USER_ID);
				Log.d("GetResponceForParse------------------------------------",
						GetResponceForParse);
			} catch (Exception e) {
				e.printStackTrace();
			}

			return null;
		}

		@Override
		protected void onPostExecute(Void res) {
			if (_ProgressDialog != null) {
				if (_ProgressDialog.isShowing()) {
					_ProgressDialog.dismiss();
				}
			}

			// The raw text is cached before parsing, whatever its message says, and is what the
			// next onCreate shows first.
			CacheUtils.setChartData(ChartPage.this, GetResponceForParse);
			handleResponse(GetResponceForParse);
		}
	}

	public class ChartAdapter extends BaseAdapter {

		@Override
		public int getCount() {
			return revChartArrayList.size();
		}

		@Override
		public Object getItem(int arg0) {
			return revChartArrayList.get(arg0);
		}

		@Override
		public long getItemId(int arg0) {
			return arg0;
		}

		@Override
		public View getView(int arg0, View arg1, ViewGroup arg2) {
			// A new row is inflated on every call; the ViewHolder only groups the two views
			// locally and is not kept on the row.
			View inflatedView = getLayoutInflater().inflate(R.layout.chart_list_item,arg2, false);

			ViewHolder viewHolder = new ViewHolder();
			viewHolder.weightTextView = (TextView) inflatedView.findViewById(R.id.textView_weight);
			viewHolder.dateTextView = (TextView) inflatedView.findViewById(R.id.textView_date);
			DecimalFormat dc = new DecimalFormat("0.0");
			// Weights show with one decimal place: 80 shows as 80.0 and 72.46 as 72.5. A weight
			// that is not a number throws NumberFormatException here.
			viewHolder.weightTextView.setText(""+dc.format(Double.parseDouble(revChartArrayList.get(arg0).getWeight())));
			viewHolder.dateTextView.setText(revChartArrayList.get(arg0).getMonth());
			return inflatedView;
		}
	}

	public class ViewHolder {

		TextView weightTextView, dateTextView;

	}
}
