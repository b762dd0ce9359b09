/*
 * Reacts to the player info widget's feeling edits for PPMainMe: a failed update shows an error
 * dialog over the activity, while a successful update and the preparation step need no action
 * here.
 */
package com.brareno.ui.activity;

import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.widget.PPPlayerInfo;

class FeelingUpdateListener implements PPPlayerInfo.PlayerFeelingUpdateListener {

	final PPMainMe activity;

	FeelingUpdateListener(PPMainMe activity) {
		this.activity = activity;
	}

	@Override
	public void onFeelingUpdate(String feeling) {
	}

	@Override
	public void onFeelingUpdateFail(Throwable e) {
		UIHelper.showConfirmDiag(activity, activity.getString(R.string.pp_err_update_memberinfo));
	}

	@Override
	public void prepareFeelingUpdate() {

	}
}
