package com.brareno.core.internal.model;

import android.util.Patterns;

/**
 * Local format check of member attributes, run before a value is sent: an email address; a
 * nickname of 2 to 12 characters; a password of at least 8 characters. None may contain
 * whitespace.
 */
public final class MemberValidator {
	static final int NICKNAME_MIN = 2;
	static final int NICKNAME_MAX = 12;
	static final int PASSWORD_MIN = 8;

	private MemberValidator() {
	}

	public static boolean isValidMemberAttrFormat(MemberAttribute attr, String value) {
		if (attr == null || value == null || value.length() == 0) {
			return false;
		}
		for (int i = 0; i < value.length(); i++) {
			if (Character.isWhitespace(value.charAt(i))) {
				return false;
			}
		}
		switch (attr) {
			case EMAIL:
				return Patterns.EMAIL_ADDRESS.matcher(value).matches();
			case NICKNAME:
				return value.length() >= NICKNAME_MIN && value.length() <= NICKNAME_MAX;
			case PASSWORD:
				return value.length() >= PASSWORD_MIN;
			default:
				return false;
		}
	}
}
