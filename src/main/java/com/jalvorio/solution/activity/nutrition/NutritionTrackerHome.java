/*
 * Activity that hosts the nutrition screens inside the sliding menu from BaseActivity. On first
 * creation it shows the module named by the intent extra. Every later switch, from the menu or
 * from a module's button, goes through moveToFragment. moveToFragment maps a module name to a new
 * fragment, records it as the attached module and swaps it into fragmentController.
 */
package com.jalvorio.solution.activity.nutrition;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.ImageView;

import com.Valdarel.main.R;
import com.jalvorio.solution.activity.modules.ExerciseDetailFragment;
import com.jalvorio.solution.activity.modules.ExerciseFragment;
import com.jalvorio.solution.activity.modules.FoodDiaryModule;
import com.jalvorio.solution.activity.modules.NT_Constants;
import com.jalvorio.solution.activity.modules.SummaryModule;
import com.jalvorio.solution.activity.modules.WaterModule;
import com.jalvorio.solution.activity.slidemenu.BaseActivity;

/** Hosts the nutrition modules; opens the one named in the B_Key_Value extra (default the food diary). */
public class NutritionTrackerHome extends BaseActivity {
	public static final String B_Key_Value = "B_Key_Value";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.nut_home);
		// toggleButton and toggleButtonListener are inherited from BaseActivity.
		toggleButton = (ImageView) findViewById(R.id.nut_toggle_button);
		toggleButton.setOnClickListener(toggleButtonListener);
		// Only on first creation: after the activity is recreated, the fragment manager restores
		// the fragment it was showing.
		if (savedInstanceState == null)
			moveToFragment(getStartModule(), false);
	}

	/** The module shown first. */
	protected String getStartModule() {
		String module = getIntent().getStringExtra(B_Key_Value);
		return module != null ? module : "Food_Diary_Module";
	}

	@Override
	public void moveToFragment(String module, boolean toggleMenu) {
		Fragment fragment;
		// module must not be null, since equals is called on it. Any name that matches no branch
		// opens the food diary.
		if (module.equals("Summary_Module"))
			fragment = new SummaryModule();
		else if (module.equals("Water_Module"))
			fragment = new WaterModule();
		else if (module.equals(NT_Constants.EXERCISE_MODULE))
			fragment = new ExerciseFragment();
		else if (module.equals("EXERCISE_DETAIL_MODULE"))
			fragment = new ExerciseDetailFragment();
		else
			fragment = new FoodDiaryModule();
		attachedModule = fragment;
		// replace is committed without addToBackStack, so Back does not return to the previous
		// module.
		mFragmentManager.beginTransaction().replace(R.id.fragmentController, fragment).commit();
		// The menu is toggled only when asked; the menu's own taps pass true and the diary's add
		// button passes false.
		if (toggleMenu)
			toggle();
	}
}
