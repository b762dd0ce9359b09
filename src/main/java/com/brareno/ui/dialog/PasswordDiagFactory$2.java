package com.brareno.ui.dialog;

import android.app.Activity;
import android.view.View;

/** "Forgot password" on the password input dialog: closes it and shows the dialog with diagIdForget. */
final class PasswordDiagFactory$2 implements View.OnClickListener {

	final PasswordInputDiag diag;
	final Activity activity;
	final int diagIdForget;

	PasswordDiagFactory$2(PasswordInputDiag diag, Activity activity, int diagIdForget) {
		this.diag = diag;
		this.activity = activity;
		this.diagIdForget = diagIdForget;
	}

	@Override
	public final void onClick(View v) {
		diag.dismiss();
		activity.showDialog(diagIdForget);
	}
}
