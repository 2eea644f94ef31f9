package com.Valdarel.main;

import com.Valdarel.util.PreferenceUtils;

/** Withings scale login: AriaScaleLogin's page flow, storing the Withings status. */
public class WithingsLogin extends AriaScaleLogin {

	@Override
	protected String loginUrl() {
		return devicePage("Withings/index");
	}

	@Override
	protected void saveStatus() {
		PreferenceUtils.setwithings_status(this, true);
	}
}
