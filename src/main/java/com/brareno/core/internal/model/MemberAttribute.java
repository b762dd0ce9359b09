package com.brareno.core.internal.model;

/**
 * Member attributes that can be checked and changed.
 */
public enum MemberAttribute {
	EMAIL, NICKNAME, PASSWORD
}
