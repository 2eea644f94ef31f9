package com.Valdarel.main;

/**
 * Procedure options (menu 10), listed and opened like the vitamins list.
 */
public class WeightLossListActivity extends VitaminsListActivity {

	@Override
	protected String getMenuId() {
		return "10";
	}
}
