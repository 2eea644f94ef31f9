package com.Valdarel.main;

import android.os.Bundle;
import android.view.View;

/**
 * Edits one ChartPage entry (extras "Weight", "Date"): the weight is posted to addWeight for that
 * date and the screen returns RESULT_OK.
 */
public class WeightEditActivity extends WeighMe {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mDate = getIntent().getStringExtra("Date");
		txtViewDate.setText(mDate);
		editTextWeight.setText(getIntent().getStringExtra("Weight"));
		btnViewChart.setVisibility(View.GONE);
	}

	@Override
	protected void onWeightSaved() {
		setResult(RESULT_OK);
		finish();
	}
}
