package com.brareno.core.internal.model;

import com.brareno.core.model.YN;

/**
 * SNS single sign-on state of the member.
 */
public class SnsSsoResult {
	private YN ssoYn;
	private boolean isAbleToDisconnect;

	public YN getSsoYn() {
		return ssoYn;
	}

	public boolean getIsAbleToDisconnect() {
		return isAbleToDisconnect;
	}
}
