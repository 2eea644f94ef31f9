package com.Valdarel.main;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;

import com.Valdarel.util.PreferenceUtils;

/**
 * Licence terms shown until the user accepts them. Accept is the only place that stores the
 * licence status "1"; Decline closes the app without storing anything. The bottom bar is hidden
 * so its home and settings buttons cannot lead past the terms.
 */
public class LicenseAgreementActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_base_bottom.setVisibility(View.GONE);
		LinearLayout ll_Work = (LinearLayout) getLayoutInflater().inflate(R.layout.license_agreement, null);
		ll_BaseWorking.addView(ll_Work);
		WebView webViewTerms = (WebView) ll_Work.findViewById(R.id.term_codition_txt);
		webViewTerms.loadUrl("file:///android_asset/termscondition_covenant.html");

		((Button) ll_Work.findViewById(R.id.license_accept_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				PreferenceUtils.setLicenseStatus(LicenseAgreementActivity.this, "1");
				// Same routing as the splash screen once the licence is accepted.
				Class<?> next = PreferenceUtils.getUserID(LicenseAgreementActivity.this).equalsIgnoreCase("")
						? RegisterationActivity.class : DashboardActivity.class;
				startActivity(new Intent(LicenseAgreementActivity.this, next));
				finish();
			}
		});
		((Button) ll_Work.findViewById(R.id.license_decline_btn)).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}
