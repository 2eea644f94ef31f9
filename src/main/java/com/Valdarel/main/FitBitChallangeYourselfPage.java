/*
 * Adds the challenge layout to the base screen and makes its single button start StepChalange.
 */
package com.Valdarel.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The step challenge in words, with a button to connect a step tracker.
 */
public class FitBitChallangeYourselfPage extends BaseActivity {

	/**
	 * Kept only as fields; neither is read outside onCreate.
	 */
	LinearLayout challengeLayout;
	Button fitbit_challenge_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		challengeLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.fitbit_challenge_yourself, null);
		ll_BaseWorking.addView(challengeLayout);

		// Looked up through ll_BaseWorking after addView, which is what makes the inflated button
		// findable.
		fitbit_challenge_btn = (Button) ll_BaseWorking.findViewById(R.id.fitbit_challenge_btn);
		fitbit_challenge_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(FitBitChallangeYourselfPage.this, StepChalange.class));
			}
		});
	}
}
