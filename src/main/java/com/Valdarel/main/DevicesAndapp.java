/*
 * Adds the devices layout to the base screen and wires its three buttons. Each button starts one
 * activity, ScaleActivity, StepChalange or FitBitMainActivity, with no extras in the intent.
 */
package com.Valdarel.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * Devices & Apps: opens the scales, the step trackers and the Fitbit set-up.
 */
public class DevicesAndapp extends BaseActivity {

	LinearLayout devicesLayout;
	/**
	 * Set once in onCreate; kept as fields only so the listeners can be attached.
	 */
	Button devices_scale_btn, devices_step_btn, devices_fitbit_btn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		devicesLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.devices_and_app, null);
		ll_BaseWorking.addView(devicesLayout);

		// The buttons are looked up through ll_BaseWorking, which now contains the inflated
		// layout. This lookup must come after addView, or the buttons are not found.
		devices_scale_btn = (Button) ll_BaseWorking.findViewById(R.id.devices_scale_btn);
		devices_step_btn = (Button) ll_BaseWorking.findViewById(R.id.devices_step_btn);
		devices_fitbit_btn = (Button) ll_BaseWorking.findViewById(R.id.devices_fitbit_btn);

		devices_scale_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(DevicesAndapp.this, ScaleActivity.class));
			}
		});
		devices_step_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(DevicesAndapp.this, StepChalange.class));
			}
		});
		devices_fitbit_btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(DevicesAndapp.this, FitBitMainActivity.class));
			}
		});
	}
}
