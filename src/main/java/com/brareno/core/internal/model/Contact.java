/*
 * Carries the member's registered phone number and the date that registration was last refreshed,
 * through getters only.
 */
package com.brareno.core.internal.model;

import java.util.Date;

/**
 * The member's phone contact registration.
 */
public class Contact {
	private String phoneNumber;
	private Date refreshDt;

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public Date getRefreshDt() {
		return refreshDt;
	}
}
