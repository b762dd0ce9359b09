package com.brareno.ui.dialog;

import com.brareno.core.ApiCallbackAdapter;

/** Reply to the password-reset mail request of PasswordDiagFactory$4. */
final class PasswordDiagFactory$4$1 extends ApiCallbackAdapter<Boolean> {

	final PasswordDiagFactory$4 this$0;

	PasswordDiagFactory$4$1(PasswordDiagFactory$4 listener) {
		this.this$0 = listener;
	}

	/** The mail is sent: the loading and send dialogs close. */
	@Override
	public void onSuccess(Boolean result) {
		this$0.activity.removeDialog(this$0.diagIdLoading);
		this$0.sendPasswdDiag.dismiss();
	}

	/** The loading dialog closes and the failure dialog opens. */
	@Override
	public void onError(Throwable e) {
		this$0.activity.removeDialog(this$0.diagIdLoading);
		this$0.activity.showDialog(this$0.diagIdFail);
	}
}
