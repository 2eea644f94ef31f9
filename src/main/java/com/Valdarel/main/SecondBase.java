/*
 * Shows the base_second layout with three image buttons. Back closes this screen, settings opens
 * SettingActivity on top of it, and home returns to DashboardActivity and closes this screen.
 */
package com.Valdarel.main;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

public class SecondBase extends Activity {
	ImageView sebase_layout_my_setting_imageview, sebase_layout_my_Home_imageview,
			sebase_layout_back_imageview;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.base_second);
		sebase_layout_my_setting_imageview = (ImageView) findViewById(R.id.sebase_layout_my_setting_imageview);
		sebase_layout_my_Home_imageview = (ImageView) findViewById(R.id.sebase_layout_my_Home_imageview);
		sebase_layout_back_imageview = (ImageView) findViewById(R.id.sebase_layout_back_imageview);

		sebase_layout_back_imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		sebase_layout_my_setting_imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent mIntent = new Intent(SecondBase.this, SettingActivity.class);
				startActivity(mIntent);
			}
		});
		sebase_layout_my_Home_imageview.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent mIntent = new Intent(SecondBase.this, DashboardActivity.class);
				// CLEAR_TOP closes any activities above an existing DashboardActivity in the task,
				// so Back from the dashboard does not lead back to these screens.
				mIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				mIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				startActivity(mIntent);
				finish();

			}
		});

	}

}
