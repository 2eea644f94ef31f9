package com.Valdarel.main;

import com.Valdarel.util.PreferenceUtils;

/** Fitbit tracker login: AriaScaleLogin's page flow, storing the Fitbit status and login. */
public class FitBitLogin extends AriaScaleLogin {

	@Override
	protected String loginUrl() {
		return devicePage("Fitbit/index");
	}

	@Override
	protected void saveStatus() {
		PreferenceUtils.setfitbit_status(this, true);
		PreferenceUtils.setfitbit_login(this, "yes");
	}
}
