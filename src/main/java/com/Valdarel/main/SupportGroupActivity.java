package com.Valdarel.main;

/**
 * The support group's page (extra "fburl"), shown like any other web page.
 */
public class SupportGroupActivity extends BariWebViewActivity {

	@Override
	protected String getUrlKey() {
		return "fburl";
	}
}
