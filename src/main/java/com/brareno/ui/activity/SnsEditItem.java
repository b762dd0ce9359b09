/*
 * Describes one SNS account row for a status-button list. The button offers logout while the
 * account is logged in and login otherwise, and the row counts as selected only when it is not
 * logged in. The activity and the SnsService are kept with the row.
 */
package com.brareno.ui.activity;

import com.brareno.core.model.SnsService;
import com.brareno.ui.widget.PPStatusButtonItem;

class SnsEditItem implements PPStatusButtonItem {

	final PPMainMe activity;
	String svcName, loginStr, logoutStr;
	boolean loggedIn;
	SnsService svc;

	public SnsEditItem(PPMainMe activity, String svcName, boolean loggedIn, String loginStr, String logoutStr, SnsService svc) {
		this.activity = activity;
		this.svcName = svcName;
		this.loggedIn = loggedIn;
		this.loginStr = loginStr;
		this.logoutStr = logoutStr;
		this.svc = svc;
	}

	@Override
	public String getButtonText() {
		return loggedIn ? logoutStr : loginStr;
	}

	@Override
	public String getTitle() {
		return svcName;
	}

	@Override
	public boolean isSelected() {
		return !loggedIn;
	}

}
