/*
 * Lists before-and-after entries, showing rows cached from an earlier run at once and then
 * refreshing them from the web service when the device is online. onCreate loads the cached rows
 * into the static mResponceArray and attaches PatientListAdapter, which shows index 4 of each row
 * as its label. YourAsyncTaskBeforeAfter then fetches and parses rows on a background thread,
 * sorts them with IdDescendingComp and swaps them in on the UI thread. Tapping a row opens a video
 * screen for two fixed labels, and BeforeAfterActivity with the row position for any other row.
 */
package com.Valdarel.main;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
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
import java.util.Collections;
import java.util.Comparator;

public class BeforeAfterPatientListActivity extends BaseActivity {

    PatientListAdapter mPatientAdapter;
    private ListView listViewData;
    /**
     * Static, so every instance of this activity shares it and the list outlives the activity.
     * Each row is a String array whose index 4 is its label; rows need at least five entries,
     * since both the adapter and the click handler read index 4.
     */
    public static ArrayList<String[]> mResponceArray = null;
    /**
     * Raw response text of the latest request; doInBackground writes it and onPostExecute reads it
     * so it can be cached.
     */
    private String mResponce = "";

    private TextView txtViewTitle;
    private LinearLayout ll_Base;
    private LinearLayout ll_Work;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ll_Base = (LinearLayout) findViewById(R.id.baseLinearLayout);
        ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.bari_list_layout, null);
        ll_Base.addView(ll_Work);

        txtViewTitle = (TextView) ll_Base.findViewById(R.id.bari_list_txtTitle);
        listViewData = (ListView) ll_Base.findViewById(R.id.bari_list_listView);
        txtViewTitle.setText(AppConstants.CURRENT_TITLE);

        mResponceArray = CacheUtils.getBeforeData(BeforeAfterPatientListActivity.this);
        // The adapter is attached only for a non-empty cache, because getCount calls
        // mResponceArray.size() and would fail on null; otherwise the task attaches it once rows
        // arrive.
        if (mResponceArray != null && mResponceArray.size() > 0) {
            mPatientAdapter = new PatientListAdapter();
            listViewData.setAdapter(mPatientAdapter);
        }
        // When online, the list is refreshed even if the cache already filled it; the warning
        // shows only when offline with nothing cached to show.
        if (AppUtility.isConnectivityAvailable(BeforeAfterPatientListActivity.this)) {
            new YourAsyncTaskBeforeAfter().execute();
        } else if(mResponceArray == null || mResponceArray.size() == 0) {
            AppUtility.showDoalogPopUp(BeforeAfterPatientListActivity.this,
                    "The application requires working internet connection.");
        }


        //showing information on list items click
        listViewData.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, final View view, final int position, long id) {
                FlurryAgent.logEvent(FlurryEvent.ViewBeforeAfter);

                // Labels are matched ignoring case, so a label that differs from the expected text
                // only in letter case still opens the video.
                if (mResponceArray.get(position)[4].equalsIgnoreCase("Jane"))
                {
                    String strURL = "http://media.example/apps/Which_Procedure_2.mp4";
                    Intent objIntent = new Intent(BeforeAfterPatientListActivity.this,
                            BariVideoViewActivity.class);
                    Bundle bundle = new Bundle();
                    // The video screen receives the address under the key B_KEY_URL.
                    bundle.putString("B_KEY_URL", strURL);
                    objIntent.putExtras(bundle);
                    startActivity(objIntent);
                }
                else
                if (mResponceArray.get(position)[4].equalsIgnoreCase("Kate"))
                {
                    String strURL = "http://media.example/apps/Intro_Video.mp4";
                    Intent objIntent = new Intent(BeforeAfterPatientListActivity.this,
                            BariVideoViewActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("B_KEY_URL", strURL);
                    objIntent.putExtras(bundle);
                    startActivity(objIntent);
                }
                else
                {
                    Intent intent = new Intent(BeforeAfterPatientListActivity.this,
                            BeforeAfterActivity.class);
                    Bundle bundle = new Bundle();
                    // The position is sent as a string and refers to the row in the current,
                    // sorted order of mResponceArray.
                    bundle.putString("position", String.valueOf(position));
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

    }

    /**
     * Orders rows by column 0 as an integer, largest first: "12" and "7" give -1, so "12" sorts
     * ahead. Equal values give 0. If either value fails to parse, that side stays 0.
     */
    class IdDescendingComp implements Comparator<String[]> {
        public int compare(String[] lhs, String[] rhs) {

            int int_lhs = 0;
            int int_rhs = 0;

            try
            {
                int_lhs = Integer.parseInt(lhs[0]);
                int_rhs = Integer.parseInt(rhs[0]);
            }catch(Exception ex)
            {

            }

            return int_lhs < int_rhs ? 1 : (int_lhs == int_rhs ? 0 : -1);
        }
    }

    /**
     * Reads mResponceArray directly, so replacing that list and calling notifyDataSetChanged is
     * enough to refresh the rows.
     */
    private class PatientListAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return mResponceArray.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            LayoutInflater inflater = (LayoutInflater) getSystemService(
                    Context.LAYOUT_INFLATER_SERVICE);
            // A new row view is inflated on every call and convertView is not reused, so each row
            // that is drawn costs one inflation.
            View rowView = inflater.inflate(R.layout.bari_row, parent, false);
            TextView row_text_recipes = (TextView) rowView.findViewById(R.id.bari_row_text);

            // Only index 4 is shown; a row with fewer than five entries throws here.
            row_text_recipes.setText(mResponceArray.get(position)[4]);

            return rowView;
        }

    }


    /**
     * Runs the request and parsing on a background thread and applies the result on the UI thread.
     * This way mResponceArray, which the list may be displaying, is replaced only in
     * onPostExecute.
     */
    private class YourAsyncTaskBeforeAfter extends AsyncTask<Void, Void, Void> {
        private ProgressDialog mProgressDialog;
        /** The fetched rows; null while the request has not succeeded. */
        private ArrayList<String[]> mFetchedArray;

        @Override
        protected void onPreExecute() {
            // The blocking dialog appears only when nothing is on screen yet; when cached rows are
            // already shown, the refresh runs without it.
            if (mPatientAdapter == null) {
                mProgressDialog = ProgressDialog.show(BeforeAfterPatientListActivity.this, "",
                        "Loading...", true);
            }
        }

        @Override
        protected Void doInBackground(Void... params) {
            try {
                PostMethodInterface commonPost = new CommonPostMethodBarriapp();
                // Blocking network call; the two fixed arguments go unchanged to the web service
                // layer.
                mResponce = commonPost.beforeAndAfter("52", "21");
                ParseInterface commonMethodPars = new BariAppParser();
                mFetchedArray = new ArrayList<String[]>();
                mFetchedArray = commonMethodPars.getBeforeAfterRes(mResponce);
                if (mFetchedArray != null && mFetchedArray.size() > 0) {
                    // Sorting here keeps the order on screen and the positions sent on click in
                    // step: ids 3, 12 and 7 end up as 12, 7, 3.
                    Collections.sort(mFetchedArray, new IdDescendingComp());
                }
            } catch (Exception ex) {
            }
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            if (mProgressDialog != null) {
                if (mProgressDialog.isShowing())
                    mProgressDialog.dismiss();
            }
            // Only a fetched list replaces the shown one, here on the UI thread. The raw response
            // text is cached, not the parsed list; the next onCreate reads it back through
            // CacheUtils.getBeforeData. A failed request keeps both.
            if (mFetchedArray == null) {
                return;
            }
            mResponceArray = mFetchedArray;
            CacheUtils.setBeforeData(BeforeAfterPatientListActivity.this, mResponce);
            try {
                // The adapter already exists if onCreate found a cache, so only a refresh is
                // needed; otherwise this is the first time the list is shown.
                if (mPatientAdapter == null) {
                    mPatientAdapter = new PatientListAdapter();
                    listViewData.setAdapter(mPatientAdapter);
                } else {
                    mPatientAdapter.notifyDataSetChanged();
                }

            } catch (Exception ex) {
                ex.printStackTrace();
            }

        }
    }
}
