/*
 * Reports a failed profile image upload, started from PPMainMe.onActivityResult, with an error
 * dialog. Success is left to the ApiCallbackAdapter default.
 */
package com.brareno.ui.activity;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;

class ProfileImageUploadCallback extends ApiCallbackAdapter<Boolean> {

	final PPMainMe activity;

	ProfileImageUploadCallback(PPMainMe activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onError(Throwable e) {
		UIHelper.showConfirmDiag(activity, activity.getString(R.string.pp_err_update_memberprofile));
	}

}
