/*
 * Lists vitamin and supplement items for the menu id from getMenuId and keeps the raw JSON reply
 * in CacheUtils. onCreate first shows any cached reply, then, if a network is available, fetches a
 * fresh reply in VitaminsSupplementAsyncTask. onPostExecute stores that reply and parses it again
 * only when it differs from the cache. handleResult fills mDataJsonArray, which the adapter and
 * the row click listener share; when the reply has is_url "1", it opens that URL in
 * BariWebViewActivity instead. Tapping a row passes its title, content and image to
 * VitaminsDetailActivity.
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
import com.Valdarel.webService.CommonPostMethodBarriapp;
import com.Valdarel.webService.PostMethodInterface;
import com.flurry.android.FlurryAgent;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class VitaminsListActivity extends BaseActivity {

    public static final String B_KEY_JSON_CONTENTS = "JSON_CONTENTS";
    private LinearLayout ll_Base;
    private LinearLayout ll_Work;
	private ListView listViewData;
    private TextView txtViewTitle;
    private BariListBaseAdapter mVitaminAdapter;
    private JSONArray mDataJsonArray;
    /**
     * An empty string means no reply yet. onCreate and onPreExecute both test for it to decide on
     * the offline message and the progress dialog.
     */
    private String mVitaminResponseStr = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

		ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
		ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.bari_list_layout, null);
		ll_Base.addView(ll_Work);
		txtViewTitle = (TextView) ll_Base.findViewById(R.id.bari_list_txtTitle);
		listViewData = (ListView) ll_Base.findViewById(R.id.bari_list_listView);
		txtViewTitle.setText(AppConstants.CURRENT_TITLE);
		mVitaminResponseStr = CacheUtils.getVitaminSupplementData(getApplicationContext(), getMenuId());
		if(! mVitaminResponseStr.equalsIgnoreCase("")) {
			handleResult(mVitaminResponseStr);
			// In the is_url branch, handleResult sets no adapter, so this makes sure the cached
			// items still fill the list once the array has parsed.
			if (mDataJsonArray != null) {
				mVitaminAdapter = new BariListBaseAdapter();
		        listViewData.setAdapter(mVitaminAdapter);
			}
		}
		// Show response if internet connection is available
		if (AppUtility.isConnectivityAvailable(getApplicationContext())) {
			 new VitaminsSupplementAsyncTask().execute();
		} else if(mVitaminResponseStr.equalsIgnoreCase("")){
			AppUtility.showDoalogPopUp(VitaminsListActivity.this, "The application requires working internet connection.");
		}
        
		listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
                    long arg3) {

                String strTitle = "";
                String strContent = "";
                String strimage = "";

                try {

                    FlurryAgent.logEvent(FlurryEvent.View_Vitamins_Supplements);

                    // arg2 is the row position, which is also the index into mDataJsonArray,
                    // because getCount returns the array's length. If a key is missing, the fields
                    // read so far keep their values and the rest stay empty.
                    JSONObject medicineObject = mDataJsonArray
                            .getJSONObject(arg2);

                    strTitle = medicineObject.getString("title");
                    strContent = medicineObject.getString("content");
                    strimage = medicineObject.getString("image");

                } catch (JSONException e) {
                    e.printStackTrace();
                }

                Intent intent = new Intent(VitaminsListActivity.this,
                        VitaminsDetailActivity.class);
                Bundle b = new Bundle();
                b.putString("content1", strContent);
                b.putString("title1", strTitle);
                b.putString("image", strimage);

                intent.putExtras(b);
                startActivity(intent);
            }
        });
	}
	
	/** The menu id of the list this screen shows; the other list screens name their own. */
	protected String getMenuId() {
		return "8";
	}

	 /**
     * handle result of WebService
     * 
     * @param mVitaminResponseStr
     */
    private void handleResult(String mVitaminResponseStr) {
        // Expects a reply like
        // {"response":{"VitaminSupplement":[{"title":..,"content":..,"image":..}],"is_url":"0"}}.
        // The array is read first, so a reply without it throws, is caught, and changes nothing
        // else.
        try {
            JSONObject jsonObject = new JSONObject(mVitaminResponseStr);
            JSONObject responseJsonObj = jsonObject.getJSONObject("response");
            mDataJsonArray = responseJsonObj
                    .getJSONArray("VitaminSupplement");

            // optString gives "" for a missing key, so a reply without is_url is treated as a
            // list.
            boolean isUrl = responseJsonObj.optString("is_url").equals("1");
            if (isUrl == true) {
                String strURL = responseJsonObj.getString("url");
                Intent intent = new Intent(VitaminsListActivity.this,
                        BariWebViewActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("B_KEY_URL", strURL);
                intent.putExtras(bundle);
                startActivity(intent);
            } else {
                // The first parse attaches the adapter. Later parses only notify it, because the
                // adapter reads the mDataJsonArray field directly and sees the new array.
                if (mVitaminAdapter == null) {
                    mVitaminAdapter = new BariListBaseAdapter();
                    listViewData.setAdapter(mVitaminAdapter);
                } else {
                    mVitaminAdapter.notifyDataSetChanged();
                }
            }
        } catch (Exception exception) {
            exception.printStackTrace();
        }
   }
	
	  private class BariListBaseAdapter extends BaseAdapter {
	        public int getCount() {
	            // The adapter is only attached after mDataJsonArray has been assigned, so this is
	            // never read before the first successful parse.
	            return mDataJsonArray.length();
	        }

	        public Object getItem(int position) {
	            // Nothing uses item objects or ids; the click listener indexes mDataJsonArray by
	            // position.
	            return null;
	        }

	        public long getItemId(int position) {
	            return 0;
	        }

	        public View getView(int position, View convertView, ViewGroup parent) {
	            LayoutInflater inflater = (LayoutInflater) getApplicationContext()
	                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	            // A new row is inflated on every call, and convertView is not reused.
	            View rowView = inflater.inflate(R.layout.bari_row, parent, false);
	            TextView textView = (TextView) rowView
	                    .findViewById(R.id.bari_row_text);
	            String title = "";
	            try {
	                title = mDataJsonArray.getJSONObject(position).getString("title");
	            } catch (JSONException e) {

	                e.printStackTrace();
	            }
	            textView.setText(title);
	            return rowView;
	        }
	    }
	
	  /**
	   * Refreshes the reply from the web service. The progress dialog is shown only when there is
	   * no cached reply, so a screen already filled from the cache refreshes quietly.
	   */
	  class VitaminsSupplementAsyncTask extends AsyncTask<Void, Void, Void> {
		   private ProgressDialog mProgressDialog;

           @Override
           protected void onPreExecute() {
        	  if (mVitaminResponseStr.equalsIgnoreCase(""))
        		  mProgressDialog = ProgressDialog.show(VitaminsListActivity.this, "", "Loading...", true);
           }

           @Override
           protected Void doInBackground(Void... params) {
               try {
                   PostMethodInterface commonPost = new CommonPostMethodBarriapp();
                   // Runs on a background thread. If the request throws, mVitaminResponseStr keeps
                   // its previous value: the cached reply or "".
                   mVitaminResponseStr = commonPost.supportGroup("52", getMenuId());
                   Log.d("Web_Response", mVitaminResponseStr);
               } catch (Exception e) {

               }
               return null;
           }

           @Override
           protected void onPostExecute(Void result) {
               if (mProgressDialog != null && mProgressDialog.isShowing())
            	   mProgressDialog.dismiss();
               // The cache is read before it is overwritten so that the new reply can be compared
               // with it. For example, if cached "A" is followed by reply "A", nothing changes,
               // while reply "B" is parsed and the list refreshes. A failed fetch leaves the reply
               // equal to the cache, so nothing happens.
               String cached = CacheUtils.getVitaminSupplementData(getApplicationContext(), getMenuId());
               CacheUtils.setVitaminSupplementData(getApplicationContext(), getMenuId(), mVitaminResponseStr);
               // A reply already shown from the cache is not handled again, so its page opens once.
               if (!cached.equals(mVitaminResponseStr)) {
                   handleResult(mVitaminResponseStr);
               }
           }
       };

}
