package com.Valdarel.main;

import com.Valdarel.util.PreferenceUtils;

/** Withings scale disconnect: AriaScaleLogin's page flow, clearing the Withings status. */
public class DisconnectWithingsScale extends AriaScaleLogin {

	@Override
	protected String loginUrl() {
		return devicePage("Withings/disconnect");
	}

	@Override
	protected void saveStatus() {
		PreferenceUtils.setwithings_status(this, false);
	}
}
