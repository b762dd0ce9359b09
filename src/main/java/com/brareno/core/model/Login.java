package com.brareno.core.model;

/**
 * SNS account a member can log in with.
 */
public enum Login {
	FACEBOOK, GOOGLE, NAVER
}
