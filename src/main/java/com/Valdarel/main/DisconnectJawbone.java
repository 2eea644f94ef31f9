package com.Valdarel.main;

import com.Valdarel.util.PreferenceUtils;

/** Jawbone tracker disconnect: AriaScaleLogin's page flow, clearing the Jawbone status. */
public class DisconnectJawbone extends AriaScaleLogin {

	@Override
	protected String loginUrl() {
		return devicePage("Jawbone/disconnect");
	}

	@Override
	protected void saveStatus() {
		PreferenceUtils.setJawbone_status(this, false);
	}
}
