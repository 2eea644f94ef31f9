/*
 * Holds the key as a compile-time constant, so callers inline its value when compiled.
 */
package com.Valdarel.util.flurry;

public class FlurryUtils {
	
	/**
	 * Constant flurry Key
	 */

	public static final String FLURRY_KEY="YOUR_FLURRY_API_KEY";

		
	
}
