package com.Valdarel.main;

import com.jalvorio.solution.activity.modules.NT_Constants;
import com.jalvorio.solution.activity.nutrition.NutritionTrackerHome;

/** The dashboard's aerobic exercise: the nutrition tracker opened on the exercise list. */
public class ExerciseActivity extends NutritionTrackerHome {
	@Override
	protected String getStartModule() {
		return NT_Constants.EXERCISE_MODULE;
	}
}
