package com.Valdarel.main;

import com.Valdarel.util.PreferenceUtils;

/** Jawbone tracker login: AriaScaleLogin's page flow, storing the Jawbone status. */
public class JawboneLogin extends AriaScaleLogin {

	@Override
	protected String loginUrl() {
		return devicePage("Jawbone/index");
	}

	@Override
	protected void saveStatus() {
		PreferenceUtils.setJawbone_status(this, true);
	}
}
