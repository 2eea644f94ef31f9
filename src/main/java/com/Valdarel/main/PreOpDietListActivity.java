package com.Valdarel.main;

/**
 * Diet guidelines (menu 20), listed and opened like the vitamins list.
 */
public class PreOpDietListActivity extends VitaminsListActivity {

	@Override
	protected String getMenuId() {
		return "20";
	}
}
