/*
 * Reads an FAQ JSON string from the intent, lists its questions and passes the tapped question and
 * answer to VitaminsDetailActivity. mFaqJsonArray keeps the parsed array, so a click position maps
 * straight back to its entry.
 */
package com.Valdarel.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.Valdarel.util.AppConstants;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Lists the questions of the FAQ reply handed over in B_KEY_CONTENTS; a tap shows the answer on
 * the detail screen.
 */
public class FaqListActivity extends BaseActivity {

	/**
	 * Starts as an empty array so it is never null, even when parsing fails.
	 */
	private JSONArray mFaqJsonArray = new JSONArray();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.bari_list_layout, null);
		ll_BaseWorking.addView(ll_Work);
		((TextView) ll_Work.findViewById(R.id.bari_list_txtTitle)).setText(AppConstants.CURRENT_TITLE);
		ListView listViewFaq = (ListView) ll_Work.findViewById(R.id.bari_list_listView);
		ArrayList<String> questions = new ArrayList<String>();
		try {
			// The expected shape is {"response":{"Faq":[{"question":...,"answer":...}]}}. A
			// missing key throws and ends the loop, leaving whatever questions were read so far.
			mFaqJsonArray = new JSONObject(getIntent().getExtras().getString("B_KEY_CONTENTS"))
					.getJSONObject("response").getJSONArray("Faq");
			for (int i = 0; i < mFaqJsonArray.length(); i++) {
				questions.add(mFaqJsonArray.getJSONObject(i).getString("question"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		listViewFaq.setAdapter(new ArrayAdapter<String>(this, R.layout.bari_row, R.id.bari_row_text, questions));
		listViewFaq.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(FaqListActivity.this, VitaminsDetailActivity.class);
				Bundle bundle = new Bundle();
				// The opt methods are used here, so an entry without an answer passes an empty
				// string instead of throwing.
				bundle.putString("title1", mFaqJsonArray.optJSONObject(position).optString("question"));
				bundle.putString("content1", mFaqJsonArray.optJSONObject(position).optString("answer"));
				bundle.putString("image", "");
				intent.putExtras(bundle);
				startActivity(intent);
			}
		});
	}
}
