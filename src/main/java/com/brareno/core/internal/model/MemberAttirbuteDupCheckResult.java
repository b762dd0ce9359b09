package com.brareno.core.internal.model;

/**
 * Server verdict on a new email or nickname: free to use, already taken, containing a banned
 * word, or not a valid value.
 */
public enum MemberAttirbuteDupCheckResult {
	AVAILABLE, DUPLICATED, NGWORD, INVALID
}
