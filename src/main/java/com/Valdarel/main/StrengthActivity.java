package com.Valdarel.main;

import com.jalvorio.solution.activity.modules.NT_Constants;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

/** The dashboard's strength exercise: the nutrition tracker opened on a new exercise entry. */
public class StrengthActivity extends NutritionTrackerHome {
	@Override
	protected String getStartModule() {
		NT_Constants.msAllExercisenBean = null;
		return "EXERCISE_DETAIL_MODULE";
	}
}
