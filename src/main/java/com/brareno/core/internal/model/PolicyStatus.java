package com.brareno.core.internal.model;

import com.brareno.core.model.YN;

/**
 * Which policies the member has agreed to.
 */
public class PolicyStatus {
	private boolean agreeRequirePolicy;
	private YN pmangEulaYn;

	public boolean isAgreeRequirePolicy() {
		return agreeRequirePolicy;
	}

	public YN getPmangEulaYn() {
		return pmangEulaYn;
	}
}
