package com.Valdarel.main;

import com.Valdarel.util.PreferenceUtils;

/** Fitbit tracker disconnect: AriaScaleLogin's page flow, clearing the Fitbit status. */
public class DisconnectFitbit extends AriaScaleLogin {

	@Override
	protected String loginUrl() {
		return devicePage("Fitbit/disconnect");
	}

	@Override
	protected void saveStatus() {
		PreferenceUtils.setfitbit_status(this, false);
	}
}
