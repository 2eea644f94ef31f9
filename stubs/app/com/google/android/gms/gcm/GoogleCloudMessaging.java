// Stand-in for Google's push service client (Google Cloud Messaging), which no registry serves:
// register() hands out a registration id made on the device; no message ever arrives from Google.
package com.google.android.gms.gcm;

import android.content.Context;

import java.io.IOException;

public class GoogleCloudMessaging {

	private final Context context;

	private GoogleCloudMessaging(Context context) {
		this.context = context;
	}

	public static GoogleCloudMessaging getInstance(Context context) {
		return new GoogleCloudMessaging(context.getApplicationContext());
	}

	public String register(String... senderIds) throws IOException {
		return "local-" + context.getPackageName() + "-" + senderIds[0];
	}
}
