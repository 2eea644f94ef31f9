package com.jalvorio.solution.activity.delegates;

/** Implemented by the activity that hosts the nutrition modules. */
public interface SlideMenuDelegate {
	/** Shows the named module; toggleMenu also slides the menu (used by the menu's own taps). */
	void moveToFragment(String module, boolean toggleMenu);
}
