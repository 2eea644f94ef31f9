/*
 * Settings screen with a single checkbox tied to the push-notification preference. The box starts
 * at the stored value, and every change is written back at once through PreferenceUtils.
 * PushMessageReceiver reads the same flag only to decide whether to show a notification; it stores
 * each message either way.
 */
package com.Valdarel.main;

import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;

import com.Valdarel.util.PreferenceUtils;

/**
 * Settings screen with one checkbox: whether a received push message shows a notification.
 */
public class PushNotificationPage extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LinearLayout inflatedLayout = (LinearLayout) getLayoutInflater().inflate(R.layout.push_notification_page, null);
		ll_BaseWorking.addView(inflatedLayout);
		CheckBox checkBox = (CheckBox) inflatedLayout.findViewById(R.id.push_notification_checkbox);
		// The state is set before the listener is attached, so loading the stored value does not
		// write it back.
		checkBox.setChecked(PreferenceUtils.getPushNotification(this));
		checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				PreferenceUtils.setPushNotification(PushNotificationPage.this, isChecked);
			}
		});
	}
}
