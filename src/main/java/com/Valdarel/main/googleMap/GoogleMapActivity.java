package com.Valdarel.main.googleMap;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.Valdarel.main.R;
import com.Valdarel.main.SecondBase;

/**
 * A map place (B_KEY_Title, B_KEY_Latitude, B_KEY_Longitude) under SecondBase's header; a tap
 * opens it in a maps app as a geo: intent.
 */
public class GoogleMapActivity extends SecondBase {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Bundle bundle = getIntent().getExtras();
		final String latitude = bundle.getString("B_KEY_Latitude");
		final String longitude = bundle.getString("B_KEY_Longitude");
		final String title = bundle.getString("B_KEY_Title");
		// base_second's root holds the header; the place goes below it.
		ViewGroup root = (ViewGroup) ((ViewGroup) findViewById(android.R.id.content)).getChildAt(0);
		View place = getLayoutInflater().inflate(R.layout.google_map_layout, root, false);
		root.addView(place);
		((TextView) place.findViewById(R.id.google_map_title)).setText(title);
		((TextView) place.findViewById(R.id.google_map_coordinates)).setText(latitude + ", " + longitude);
		place.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + latitude + "," + longitude + "?q="
						+ latitude + "," + longitude + "(" + Uri.encode(title) + ")")));
			}
		});
	}
}
