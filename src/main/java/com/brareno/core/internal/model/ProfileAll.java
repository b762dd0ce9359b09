package com.brareno.core.internal.model;

/**
 * All of the member profile: nickname, gender and area.
 */
public class ProfileAll {
	private String nickname;
	private String gender;
	private MyArea area;
}
