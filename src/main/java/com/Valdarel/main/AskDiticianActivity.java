/*
 * Fills the shared profile layout with one staff member's details. The member comes from one of
 * two places: an 11-slot string array extra, copied slot by slot into a Ditician_Bean, or
 * StaffAsyncTask fetching the dietitian menu, in which case the first entry is used. Both paths
 * end in showProfile. It sets the texts, the About web view, the shared tabs, the rounded photo,
 * and the call and mail actions.
 */
package com.Valdarel.main;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.Valdarel.objModel.Ditician_Bean;
import com.Valdarel.util.AppUtility;
import com.Valdarel.util.ImageLoader;

import java.util.ArrayList;

/**
 * A dietitian's or counselor's profile: the "Ditician_Info" extra (SocialWorkerListActivity's
 * slot order) or, without it, the clinic's dietitian from socialWorker. About and Location act as
 * on SurgeonViewProfile; the header's call icon dials the phone; the mail icon writes an e-mail.
 */
public class AskDiticianActivity extends BaseActivity {

	/**
	 * Menu id passed to socialWorker to fetch the dietitian, in the same way TEAM_MENU_ID fetches
	 * the team.
	 */
	static final String DIETITIAN_MENU_ID = "11";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		ll_BaseWorking.addView(getLayoutInflater().inflate(R.layout.our_surgeon_profile, null));
		String[] info = getIntent().getStringArrayExtra("Ditician_Info");
		// The array must hold at least 11 slots in this order; reading a missing slot throws
		// ArrayIndexOutOfBoundsException.
		if (info != null) {
			Ditician_Bean bean = new Ditician_Bean();
			bean.setImage(info[0]);
			bean.setFirst_name(info[1]);
			bean.setLast_name(info[2]);
			bean.setTitle(info[3]);
			bean.setBusiness(info[4]);
			bean.setPhone_no(info[5]);
			bean.setAddress(info[6]);
			bean.setEmail(info[7]);
			bean.setAbout(info[8]);
			bean.setCity(info[9]);
			bean.setPin(info[10]);
			showProfile(bean);
		} else {
			new ContactSurgenActivity.StaffAsyncTask(this, DIETITIAN_MENU_ID) {
				@Override
				void onStaff(ArrayList<Ditician_Bean> staff) {
					// onStaff runs only for a non-empty result, so index 0 exists. Any further
					// members are ignored.
					showProfile(staff.get(0));
				}
			}.start();
		}
	}

	private void showProfile(final Ditician_Bean bean) {
		((TextView) findViewById(R.id.contact_doctor_layout_doctorname)).setText(bean.getName());
		((TextView) findViewById(R.id.contact_doctor_layout_doctordesignation)).setText(bean.getTitle());
		((TextView) findViewById(R.id.contact_doctor_layout_doctorclinicname)).setText(bean.getBusiness());
		findViewById(R.id.contact_doctor_layout_user_allImageBase).setBackgroundResource(R.drawable.ask_our_dietitian_about_down_1);
		WebView webViewAbout = (WebView) findViewById(R.id.contact_doc_AboutUsView);
		AppUtility.setWebUtils(webViewAbout);
		// The about text is HTML and is rendered from a string with no base URL.
		webViewAbout.loadDataWithBaseURL(null, bean.getAbout(), "text/html", "utf-8", null);
		SurgeonViewProfile.setTabs(this, bean);
		ImageView imgView = (ImageView) findViewById(R.id.contact_doctor_layout_1mageView);
		String url = "http://www.appvendor.example/apps/uploads/profile/" + bean.getImage();
		imgView.setTag(url);
		new ImageLoader(getApplicationContext()).displayImageRounded(url, this, imgView);
		imgViewCall.setVisibility(View.VISIBLE);
		imgViewCall.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// ACTION_DIAL only opens the dialer with the number filled in; the user still
				// places the call.
				startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + bean.getPhone_no())));
			}
		});
		findViewById(R.id.contact_doctor_layout_mailImageView).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + bean.getEmail())));
			}
		});
	}
}
