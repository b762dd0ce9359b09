package com.brareno.core.model;

/**
 * Yes/no flag as the server sends it ("Y"/"N").
 */
public enum YN {
	Y, N;

	/**
	 * true for Y; false for N and null.
	 */
	public static boolean getBoolean(YN yn) {
		return yn == Y;
	}
}
