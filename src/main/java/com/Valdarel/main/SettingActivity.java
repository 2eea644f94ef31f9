/*
 * Settings menu screen: it inflates setting_info into the base layout supplied by BaseActivity and
 * wires four buttons. Each button opens one screen: notifications, personal info, terms and
 * conditions, and devices and apps. No state is kept here, and each tap starts a new activity on
 * top of this one.
 */
package com.Valdarel.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

public class SettingActivity extends BaseActivity {

	LinearLayout baseLayout;
	RelativeLayout inflatedLayout;
	Button setting_page_notification, setting_page_ParsonalInfobtn,
			setting_page_termsAndcondition, setting_devices_app;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		baseLayout = (LinearLayout) findViewById(R.id.baseLinearLayout);
		inflatedLayout = new RelativeLayout(this);
		// Inflated with a null parent, so the root's own layout_ attributes are not applied and
		// addView gives it the base layout's default params.
		inflatedLayout = (RelativeLayout) getLayoutInflater().inflate(
				R.layout.setting_info, null);
		baseLayout.addView(inflatedLayout);

		setting_page_notification = (Button) baseLayout
				.findViewById(R.id.setting_page_notification);
		setting_page_ParsonalInfobtn = (Button) baseLayout
				.findViewById(R.id.setting_page_ParsonalInfobtn);
		setting_page_termsAndcondition = (Button) baseLayout
				.findViewById(R.id.setting_page_termsAndcondition);
		setting_devices_app = (Button) baseLayout
				.findViewById(R.id.setting_devices_app);
		// Only these two labels are set in code, and the other two buttons keep the text from the
		// layout.
		setting_page_ParsonalInfobtn.setText("Personal Info");
		setting_devices_app.setText("Devices & Apps");

		setting_page_notification.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingActivity.this,
						PushNotificationPage.class);
				startActivity(i);
			}
		});
		setting_page_ParsonalInfobtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingActivity.this, MeAndMysergery.class);
				startActivity(i);
			}
		});
		setting_page_termsAndcondition.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingActivity.this, TermAndConditionActivity.class);
				startActivity(i);

			}
		});
		setting_devices_app.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent i = new Intent(SettingActivity.this, DevicesAndapp.class);
				startActivity(i);

			}
		});

	}

}
