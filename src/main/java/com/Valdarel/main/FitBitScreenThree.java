/*
 * Shows a single screen inside the base layout with its top bar hidden, whose next button opens
 * FitBitChallangeYourselfPage.
 */
package com.Valdarel.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

public class FitBitScreenThree extends BaseActivity {
	LinearLayout FitBitBasell, FitBitinflate;
	Button fitbit_three_next_btn;
	ImageView call_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		base_LY_top.setVisibility(View.GONE);
		FitBitBasell = (LinearLayout)findViewById(R.id.baseLinearLayout);
		FitBitinflate  = (LinearLayout) getLayoutInflater().inflate(R.layout.fit_bit_screen_three, null);
		FitBitBasell.addView(FitBitinflate);

		fitbit_three_next_btn = (Button) FitBitBasell.findViewById(R.id.fitbit_three_next_btn);

		fitbit_three_next_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(FitBitScreenThree.this,FitBitChallangeYourselfPage.class);
				// Unlike the yes and no buttons of FitBitMainActivity, this screen is not
				// finished, so Back from the next page returns here.
				startActivity(i);
			}
		});

	}

}
