package com.brareno.core.internal.model;

import com.brareno.core.model.BasicMember;

/**
 * A member as others see it.
 */
public class MemberInfo extends BasicMember {
	private String feeling;
	private Contact contact;

	public String getFeeling() {
		return feeling;
	}

	public Contact getContact() {
		return contact;
	}
}
