package com.brareno.core.internal.model;

import com.brareno.core.model.YN;

/**
 * The member's identity verification: done (regYn), due again (regNextYn), days left.
 */
public class PersonCert {
	private YN regYn;
	private YN regNextYn;
	private int remainDay;

	public YN getRegYn() {
		return regYn;
	}

	public YN getRegNextYn() {
		return regNextYn;
	}

	public int getRemainDay() {
		return remainDay;
	}

	public void setRegYn(YN regYn) {
		this.regYn = regYn;
	}
}
