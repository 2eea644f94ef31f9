package com.Valdarel.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

/**
 * "Contact Morgan": the header's call icon asks to call the clinic (DialogForCallOkBtn); the
 * button opens the counselor list.
 */
public class ContactDoctorActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_BaseWorking.addView(getLayoutInflater().inflate(R.layout.contact_doctor, null));
		imgViewCall.setVisibility(View.VISIBLE);
		imgViewCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				new DialogForCallOkBtn(ContactDoctorActivity.this, "").show();
			}
		});
		findViewById(R.id.contact_doctor_counselor_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(ContactDoctorActivity.this, SocialWorkerListActivity.class));
			}
		});
	}
}
