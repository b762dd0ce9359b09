package com.brareno.core.model;

/**
 * The invitation text to send by SMS.
 */
public class SMSMessage {
	private String message;

	public String getMessage() {
		return message;
	}
}
