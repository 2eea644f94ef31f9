package com.jalvorio.solution.activity.modules;

import com.Valdarel.objModel.AllExerciseBean;

public class NT_Constants {
	/** Module name of the exercise list (ExerciseFragment). */
	public static final String EXERCISE_MODULE = "Exercise_Module";
	/** The exercise handed from the list to the detail screen; null means a new exercise. */
	public static AllExerciseBean msAllExercisenBean;
	/** Days from today of the diary being shown (0 = today). */
	public static int S_F_F_currentDateCounter = 0;
}
