package com.brareno.core.internal.model;

/**
 * Result of registering the push token.
 */
public class RegisterTokenResult {
	private boolean result;
}
