/*
 * Reads the stored seek-bar value and weights and displays them, with the seek bar disabled so it
 * only shows progress.
 */
package com.Valdarel.main;

import android.os.Bundle;
import android.widget.SeekBar;
import android.widget.TextView;

import com.Valdarel.util.PreferenceUtils;

/**
 * My Journey: the stage chosen at registration (stored seek-bar value 25, 50, 75 or 100) and the
 * start and target weights.
 */
public class MyJourneyScreenFirst extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_BaseWorking.addView(getLayoutInflater().inflate(R.layout.my_journey_layout, null));
		// The stored string is parsed, then value / 25 - 1 picks the stage index: 25 gives 0, 75
		// gives 2, and 100 gives 3.
		int value = Integer.parseInt(PreferenceUtils.getSeekBarValue(this));
		((TextView) findViewById(R.id.my_journey_stage)).setText(getResources().getStringArray(R.array.journey_stages)[value / 25 - 1]);
		SeekBar seekBar = (SeekBar) findViewById(R.id.my_journey_seekbar);
		seekBar.setProgress(value);
		// Disabled so the stage can be seen but not changed here.
		seekBar.setEnabled(false);
		((TextView) findViewById(R.id.my_journey_start_weight)).setText(getString(R.string.journey_start_weight,
				PreferenceUtils.getUserStartWeight(this)));
		((TextView) findViewById(R.id.my_journey_target_weight)).setText(getString(R.string.journey_target_weight,
				PreferenceUtils.getUserTargetWeight(this)));
	}
}
