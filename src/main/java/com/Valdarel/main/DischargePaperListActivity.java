package com.Valdarel.main;

/**
 * Discharge paperwork (menu 19), listed and opened like the vitamins list.
 */
public class DischargePaperListActivity extends VitaminsListActivity {

	@Override
	protected String getMenuId() {
		return "19";
	}
}
