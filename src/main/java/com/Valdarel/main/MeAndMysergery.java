/*
 * Edits seven stored profile values. onCreate fills each field from its PreferenceUtils getter and
 * shows the base screen's save button. A click copies every field back through the matching setter
 * and confirms with a popup.
 */
package com.Valdarel.main;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.Valdarel.util.AppUtility;
import com.Valdarel.util.PreferenceUtils;

/**
 * Personal Info: the stored profile in fields; the header's Save writes them back.
 */
public class MeAndMysergery extends BaseActivity {

	/**
	 * Each field pairs with one getter and one setter that share its name part. Adding a field
	 * means adding it to both the load block and the save block.
	 */
	private EditText editTextName, editTextLastName, editTextEmail, editTextPhone, editTextHeight, editTextStartWeight,
			editTextTargetWeight;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_BaseWorking.addView(getLayoutInflater().inflate(R.layout.me_and_my_surgery_layout, null));
		editTextName = (EditText) findViewById(R.id.personal_info_name);
		editTextLastName = (EditText) findViewById(R.id.personal_info_lastname);
		editTextEmail = (EditText) findViewById(R.id.personal_info_email);
		editTextPhone = (EditText) findViewById(R.id.personal_info_phone);
		editTextHeight = (EditText) findViewById(R.id.personal_info_height);
		editTextStartWeight = (EditText) findViewById(R.id.personal_info_start_weight);
		editTextTargetWeight = (EditText) findViewById(R.id.personal_info_target_weight);
		editTextName.setText(PreferenceUtils.getUserName(this));
		editTextLastName.setText(PreferenceUtils.getUserLastName(this));
		editTextEmail.setText(PreferenceUtils.getUserEmail(this));
		editTextPhone.setText(PreferenceUtils.getUserPhone(this));
		editTextHeight.setText(PreferenceUtils.getUserHeight(this));
		editTextStartWeight.setText(PreferenceUtils.getUserStartWeight(this));
		editTextTargetWeight.setText(PreferenceUtils.getUserTargetWeight(this));
		// btnViewSave comes from BaseActivity and is made visible here.
		btnViewSave.setVisibility(View.VISIBLE);
		btnViewSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// All seven values are saved exactly as typed, without trimming or checks. An
				// empty field stores an empty string, and height and weights may hold any text.
				PreferenceUtils.setUserName(MeAndMysergery.this, editTextName.getText().toString());
				PreferenceUtils.setUserLastName(MeAndMysergery.this, editTextLastName.getText().toString());
				PreferenceUtils.setUserEmail(MeAndMysergery.this, editTextEmail.getText().toString());
				PreferenceUtils.setUserPhone(MeAndMysergery.this, editTextPhone.getText().toString());
				PreferenceUtils.setUserHeight(MeAndMysergery.this, editTextHeight.getText().toString());
				PreferenceUtils.setUserStartWeight(MeAndMysergery.this, editTextStartWeight.getText().toString());
				PreferenceUtils.setUserTargetWeight(MeAndMysergery.this, editTextTargetWeight.getText().toString());
				AppUtility.showDoalogPopUp(MeAndMysergery.this, "Your information has been saved.");
			}
		});
	}
}
