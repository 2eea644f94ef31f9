package com.Valdarel.main;

import com.Valdarel.util.PreferenceUtils;

/** Aria scale disconnect: AriaScaleLogin's page flow, clearing the Aria status. */
public class DisconnectAriaScale extends AriaScaleLogin {

	@Override
	protected String loginUrl() {
		return devicePage("FitbitScales/disconnect");
	}

	@Override
	protected void saveStatus() {
		PreferenceUtils.setAria_status(this, false);
	}
}
