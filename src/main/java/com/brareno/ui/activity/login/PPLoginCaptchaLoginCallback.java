/*
 * Handles the result of the captcha login started by PPLoginCaptcha, reading that activity's
 * fields after the request finishes. Success closes the screen and starts the policy flow on the
 * login caller activity. A merge-required error opens the merge confirmation, a restricted-account
 * error returns to the login screen and opens the notice URL, and any other failure shows a
 * message and reloads the captcha image.
 */
package com.brareno.ui.activity.login;

import android.app.Activity;
import android.content.Intent;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.exception.ApiFailException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.model.ErrorCode;
import com.brareno.core.model.Member;
import com.brareno.ui.internal.UIHelper;

import java.util.Map;

class PPLoginCaptchaLoginCallback extends ApiCallbackAdapter<Member> {
	final PPLoginCaptcha activity;

	PPLoginCaptchaLoginCallback(PPLoginCaptcha activity) {
		super();
		this.activity = activity;
	}

	@Override
	public void onSuccess(Member member) {		
		// stopLoading comes first in both paths so the loading state is cleared whatever happens
		// next.
		activity.stopLoading();
		activity.finish();
		UIHelper.RequirePolicyFlow(LoginControllerDataStore.getLoginCallerActivity());
	}

	@Override
	public void onError(Throwable e) {
		activity.stopLoading();

		if (e instanceof ApiFailException) {
			ApiFailException exception = ((ApiFailException) e);
			if (exception.resultCode.equals(ErrorCode.API_ERR_AUTH_ACCOUNT_MERGE_REQUIRE.code)) {
				activity.finish();

				// The apps list is stored before the merge screen opens; that screen gets the
				// typed email, the password as ETC, the nickname from the error and a flag marking
				// the captcha screen as its source.
				LoginControllerDataStore.saveMergedApps(((ApiFailException) e).errorParams.get("apps"));
				Activity activityBg = LoginControllerDataStore.getLoginCallerActivity();
				Intent intent = new Intent(activityBg, PPMemberMergeConfirm.class);
				intent.putExtra("EMAIL", activity.loginId.getEditVal());
				intent.putExtra("ETC", activity.loginPw.getEditVal());
				intent.putExtra("MEMBER_NAME", ((ApiFailException) e).errorParams.get("nickname").toString());
				intent.putExtra("BUNDLE_KEY_FROM_CAPTCHA", true);
				intent.putExtra("PREV_ACTIVITY", activity.when);
				UIHelper.goNextHistory(activity, PPMemberMergeConfirm.class, intent);

			} else if (((ApiFailException) e).resultCode.equals(ErrorCode.API_ERR_RESTRICTED_ABUSE_ACCOUNT.code)) {
					Map<String, String> params = ((ApiFailException) e).getErrorParams();
					// With no error params nothing else happens: the captcha screen stays open
					// with loading cleared.
					if(params != null){
						// go back to the login screen and open the restriction notice
						activity.finish();								
						Activity activityBg = LoginControllerDataStore.getLoginCallerActivity();
						Intent intent = new Intent(activityBg,PPLogin.class);
						// Each of these three extras is copied to the new login screen only when
						// this screen was opened with it.
						if(activity.getIntent() != null && activity.getIntent().getStringExtra("show_auto_login_btn") != null){
							intent.putExtra("show_auto_login_btn", activity.getIntent().getStringExtra("show_auto_login_btn"));									
						}
						if(activity.getIntent() != null && activity.getIntent().getStringExtra("auto_login_error_str") != null){
							intent.putExtra("auto_login_error_str", activity.getIntent().getStringExtra("auto_login_error_str"));
						}
						if(activity.getIntent() != null && activity.getIntent().getStringExtra("must_login_user_cancel_callback") != null){
							intent.putExtra("must_login_user_cancel_callback", activity.getIntent().getStringExtra("must_login_user_cancel_callback"));
						}
						// The start goes through the core's context rather than this activity, and
						// Android requires the new task flag when that context is not an activity.
						intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
						PPCore.getInstance().getCtx().startActivity(intent);
						
						String url = params.get("url");
						UIHelper.openUrl(activity, url);
					}
				}else
				{
				UIHelper.showAlertDialog(activity, ((ApiFailException) e).getErrorMessageDetail());
				// The captcha image is fetched again so the next attempt answers the image then
				// shown.
				activity.updateCaptcharImage();
			}
		} else {
			activity.showErrorDiaglog(e);
			activity.updateCaptcharImage();
		}

	}
}
