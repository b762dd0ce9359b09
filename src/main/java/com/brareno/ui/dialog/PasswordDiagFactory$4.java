package com.brareno.ui.dialog;

import android.app.Activity;
import android.view.View;

import com.brareno.core.internal.PPCore;

final class PasswordDiagFactory$4 implements View.OnClickListener {

	final Activity activity;
	final int diagIdLoading;
	final PasswordDiagFactory$SendPasswdDiag sendPasswdDiag;
	final int diagIdPasswordInput;
	final int diagIdFail;
	final String memberEmail;
	
	PasswordDiagFactory$4(Activity activity, int diagIdLoading, PasswordDiagFactory$SendPasswdDiag sendPasswdDiag, 
			int diagIdPasswordInput, int diagIdFail, String memberEmail) {
		this.activity = activity;
		this.diagIdLoading = diagIdLoading;
		this.sendPasswdDiag = sendPasswdDiag;
		this.diagIdPasswordInput = diagIdPasswordInput;
		this.diagIdFail = diagIdFail;
		this.memberEmail = memberEmail;
	}
	
	/**
	 * The loading dialog is shown by id before the request starts. The nested callback gets this
	 * listener, with its dialog ids and dialogs.
	 */
	@Override
	public final void onClick(View view) {
		// loading diag
		activity.showDialog(diagIdLoading);
		PPCore.getInstance().resetPassword(new PasswordDiagFactory$4$1(this), memberEmail);
	}
}
