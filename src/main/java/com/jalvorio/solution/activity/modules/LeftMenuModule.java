/*
 * Builds a plain ListView of module titles as the menu's content. A tap hands the module name at
 * the same position to the hosting activity through SlideMenuDelegate, asking it to toggle the
 * menu too.
 */
package com.jalvorio.solution.activity.modules;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.jalvorio.solution.activity.delegates.SlideMenuDelegate;

/** The sliding menu: the list of modules; a tap moves to that module and closes the menu. */
public class LeftMenuModule extends Fragment {
	/**
	 * TITLES and MODULES are parallel: a title and its module name share an index, so an added
	 * item needs an entry in both.
	 */
	private static final String[] TITLES = { "Food Diary", "Exercise", "Water", "Summary" };
	/**
	 * These strings must match the names NutritionTrackerHome.moveToFragment compares against. Any
	 * unmatched name opens the food diary.
	 */
	private static final String[] MODULES = { "Food_Diary_Module", NT_Constants.EXERCISE_MODULE, "Water_Module",
			"Summary_Module" };

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		listView.setAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, TITLES));
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				((SlideMenuDelegate) getActivity()).moveToFragment(MODULES[position], true);
			}
		});
		return listView;
	}
}
