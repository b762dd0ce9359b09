package com.brareno.ui.dialog;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.exception.ApiFailException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.model.ErrorCode;
import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;

/**
 * Result of setProfileNickname: on success the stored nickname is fetched back and reported; a
 * refused nickname (taken or not allowed) is shown and the dialog stays open for another try.
 */
class PPSetProfileNickname$2$1 extends ApiCallbackAdapter<Boolean> {

	final PPSetProfileNickname$2 clickListener;
	final String newNickname;

	PPSetProfileNickname$2$1(PPSetProfileNickname$2 clickListener, String newNickname) {
		this.clickListener = clickListener;
		this.newNickname = newNickname;
	}

	@Override
	public void onSuccess(Boolean result) {
		if (PPCore.getInstance().getLoginMember() != null) {
			PPCore.getInstance().getLoginMember().setNickname(newNickname);
		}
		PPCore.getInstance().getProfileNickname(new PPSetProfileNickname$2$1$1(this));
	}

	@Override
	public void onError(Throwable e) {
		PPSetProfileNickname dialog = clickListener.dialog;
		dialog.btnRelease();
		if (e instanceof ApiFailException
				&& ErrorCode.API_ERR_REQ_DUP_NICKNAME.code.equals(((ApiFailException) e).code())) {
			UIHelper.showAlertDialog(dialog, dialog.getString(R.string.pp_signup_nick_wrong_already_diag));
		} else {
			UIHelper.showAlertDialog(dialog, e);
		}
	}
}
