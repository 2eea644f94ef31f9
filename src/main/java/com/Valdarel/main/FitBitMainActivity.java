/*
 * Shows a yes or no choice inside the base layout with its top bar hidden. Yes opens FitBitLogin
 * and no opens FitBitScreenThree, and each choice finishes this activity so Back does not return
 * to it.
 */
package com.Valdarel.main;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class FitBitMainActivity extends BaseActivity {

	LinearLayout FitBitBasell;
	Button fitbit_yes_btn, fitbit_no_btn;
	RelativeLayout FitBitinflate;
	SharedPreferences myPrefs;
	ImageView call_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		base_LY_top.setVisibility(View.GONE);
		FitBitBasell = (LinearLayout)findViewById(R.id.baseLinearLayout);
		// Inflated without a parent and then added to baseLinearLayout, so the buttons are looked
		// up through that container.
		FitBitinflate  = (RelativeLayout) getLayoutInflater().inflate(R.layout.fit_bit_main, null);
		FitBitBasell.addView(FitBitinflate);

		fitbit_yes_btn = (Button) FitBitBasell.findViewById(R.id.fitbit_yes_btn);
		fitbit_no_btn = (Button) FitBitBasell.findViewById(R.id.fitbit_no_btn);

		myPrefs=PreferenceManager.getDefaultSharedPreferences(FitBitMainActivity.this);


		fitbit_yes_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(FitBitMainActivity.this, FitBitLogin.class);
				// finish only marks the activity to close, so the startActivity call after it
				// still runs.
				FitBitMainActivity.this.finish();
				startActivity(i);
			}
		});

		fitbit_no_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent i = new Intent(FitBitMainActivity.this,FitBitScreenThree.class);
				FitBitMainActivity.this.finish();
				startActivity(i);
			}
		});

	
	}

}
