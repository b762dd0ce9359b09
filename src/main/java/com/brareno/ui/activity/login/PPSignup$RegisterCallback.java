package com.brareno.ui.activity.login;

import android.app.Activity;
import android.content.Intent;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.exception.ApiFailException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.RegisterResult;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.ErrorCode;
import com.brareno.ui.PPImpl;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;

import java.util.ArrayList;

/**
 * Registration result for PPSignup. Every path stops the loading indicator started at submit.
 */
final class PPSignup$RegisterCallback extends ApiCallbackAdapter<RegisterResult> {
	final PPSignup signup;
	PPSignup$RegisterCallback(PPSignup pSignup)  {
		signup = pSignup;
	}

	@Override
	public final void onAlreadyRunning() {
		signup.stopLoading();
	}

	@Override
	public final void onError(Throwable e) {
		signup.stopLoading();
		signup.agreeBtn.setEnabled(true);
		if (e instanceof ApiFailException) {
			ApiFailException apiFailException = (ApiFailException) e;
			// Account merge required: signup closes and the merge confirmation opens with the
			// entered email and password and the server's nickname. errorParams must contain
			// "nickname", or toString fails.
			if (apiFailException.resultCode.equals(ErrorCode.API_ERR_AUTH_ACCOUNT_MERGE_REQUIRE.code)) {
				signup.finish();

				LoginControllerDataStore.saveMergedApps(apiFailException.errorParams.get("apps"));

				// The intent is based on the login caller activity because signup is already
				// finishing.
				Activity caller = LoginControllerDataStore.getLoginCallerActivity();
				Intent intent = new Intent(caller, PPMemberMergeConfirm.class);
				intent.putExtra("EMAIL", signup.email.getEditVal());
				intent.putExtra("ETC", signup.pass.getEditVal());
				intent.putExtra("MEMBER_NAME", apiFailException.errorParams.get("nickname").toString());
				intent.putExtra("PREV_ACTIVITY", signup.when);
				UIHelper.goNextHistory(signup, PPMemberMergeConfirm.class, intent);

			} else {
				// Other API errors show the mapped message when there is one, otherwise the
				// generic error dialog.
				String msg = Utility.getLoginErrorString(signup.getApplicationContext(), apiFailException);
				if (msg != null) {
					UIHelper.showAlertDialog(signup, msg);
				} else {
					signup.showErrorDiaglog(e);
				}
			}
		} else {
			signup.showErrorDiaglog(e);
		}
	}

	@Override
	public final void onSuccess(RegisterResult result) {
		signup.stopLoading();
		signup.finish();
		PPLog.d("pplus_login",
				"member register success!!!, adult_auth:" + PPCore.getInstance().isRequireAdultAuth());
		Activity caller = LoginControllerDataStore.getLoginCallerActivity();
		ArrayList apps = result.getApps();
		// A non-null apps list means a merge is needed even on success. The merge screen gets
		// signupMergeOK, with the email as MEMBER_NAME.
		if (apps != null) {
			LoginControllerDataStore.saveMergedApps(apps);
			PPLog.d("pplus_login", "result apps : " + apps.toString());
			PPLog.d("pplus_login", "goto MemberMerge...");
			Intent intent = new Intent(caller, PPMemberMergeConfirm.class);
			intent.putExtra("signupMergeOK", true);
			intent.putExtra("MEMBER_NAME", signup.email.getEditVal());
			intent.putExtra("PREV_ACTIVITY", (signup.when));
			caller.startActivity(intent);
		} else {
			// 계정 머지가 필요없으면 로컬에 어뷰징 여부 및 동의 여부 데이타 저장
			PPLog.d("pplus_login",
					"set local properties - all policy agree & used device...");
			// Local agreement and device flags are stored only on the path with no merge.
			Utility.setAgreeAllPolicy(true);
			Utility.setDeviceUsed(true);

			// If adult verification is required, the approve screen opens; otherwise login success
			// is reported to the delegate now.
			if (PPCore.getInstance().isRequireAdultAuth()) {
				UIHelper.goNextHistory(caller, PPMemberApprove.class, null);
			} else {
				PPLog.d("pplus_login", "Signup & Login Success... ");
				// 19세 인증 처리 필요 없는 곳은 SDK 사용자에게 로그인 성공을 알린다.
				((PPImpl) PPImpl.getInstanceIfValid()).callDelegateLoginSuccess();
			}

		}
	}
}
