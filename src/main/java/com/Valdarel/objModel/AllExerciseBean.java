/*
 * Plain holder of six string fields for one exercise entry, each with a getter and a setter, with
 * no conversion or checks.
 */
package com.Valdarel.objModel;

public class AllExerciseBean {

	/**
	 * Every value is kept as the string it was given; nothing is parsed as a number, and unset
	 * fields stay null.
	 */
	private String KEY_CODES, KEY_DESCRIPTION, KEY_MINUTES, KEY_CALORIES_BURNED, KEY_FREQUENCY, KEY_METS;

	public String getKEY_CODES() {
		return KEY_CODES;
	}

	public void setKEY_CODES(String KEY_CODES) {
		this.KEY_CODES = KEY_CODES;
	}

	public String getKEY_DESCRIPTION() {
		return KEY_DESCRIPTION;
	}

	public void setKEY_DESCRIPTION(String KEY_DESCRIPTION) {
		this.KEY_DESCRIPTION = KEY_DESCRIPTION;
	}

	public String getKEY_MINUTES() {
		return KEY_MINUTES;
	}

	public void setKEY_MINUTES(String KEY_MINUTES) {
		this.KEY_MINUTES = KEY_MINUTES;
	}

	public String getKEY_CALORIES_BURNED() {
		return KEY_CALORIES_BURNED;
	}

	public void setKEY_CALORIES_BURNED(String KEY_CALORIES_BURNED) {
		this.KEY_CALORIES_BURNED = KEY_CALORIES_BURNED;
	}

	public String getKEY_FREQUENCY() {
		return KEY_FREQUENCY;
	}

	public void setKEY_FREQUENCY(String KEY_FREQUENCY) {
		this.KEY_FREQUENCY = KEY_FREQUENCY;
	}

	public String getKEY_METS() {
		return KEY_METS;
	}

	public void setKEY_METS(String KEY_METS) {
		this.KEY_METS = KEY_METS;
	}
}
