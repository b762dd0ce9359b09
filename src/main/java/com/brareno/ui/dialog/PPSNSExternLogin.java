package com.brareno.ui.dialog;

import android.app.Activity;

import com.brareno.core.ApiCallback;
import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.model.Member;

/**
 * Outcome of a login with an SNS token from the SNS sign-in dialog: the session is the core's
 * once it succeeds; either way the dialog closes, with RESULT_OK only on success.
 */
final class PPSNSExternLogin {

	private PPSNSExternLogin() {
	}

	static ApiCallback<Member> newRegisterCallbackInstance(final String snsCd, final String token,
			final String tokenSecret, final PPFbLogin dialog) {
		return new ApiCallbackAdapter<Member>() {
			@Override
			public void onSuccess(Member member) {
				dialog.removeDialog(PPFbLogin.DIAG_LOADING);
				dialog.setActResult(Activity.RESULT_OK);
				dialog.finish();
			}

			@Override
			public void onError(Throwable e) {
				dialog.removeDialog(PPFbLogin.DIAG_LOADING);
				dialog.setActResult(Activity.RESULT_CANCELED);
				dialog.finish();
			}
		};
	}
}
