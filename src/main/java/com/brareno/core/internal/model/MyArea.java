package com.brareno.core.internal.model;

/**
 * The area in the member profile.
 */
public class MyArea {
	private int districtSrl;
	private String districtName;
	private int countySrl;
	private String countyName;
}
