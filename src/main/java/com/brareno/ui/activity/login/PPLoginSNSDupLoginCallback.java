/*
 * Handles the result of PPLoginSNSDup's password login. Success closes the screen, starts the
 * policy flow on the login caller activity and shows a success message naming the provider. A
 * restricted-account error opens the notice URL, a merge-required error hands the SNS data and the
 * password to the merge confirmation screen, and other failures show a message.
 */
package com.brareno.ui.activity.login;

import android.app.Activity;
import android.content.Intent;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.exception.ApiFailException;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.ErrorCode;
import com.brareno.core.model.Member;
import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;

import java.util.Map;

class PPLoginSNSDupLoginCallback extends ApiCallbackAdapter<Member> {	
    final PPLoginSNSDup activity;

    PPLoginSNSDupLoginCallback(PPLoginSNSDup activity) {
    	super();
        this.activity = activity;
    }
    
    @Override
    public void onSuccess(Member member) {
    	activity.stopLoading();
    	activity.finish();
    	UIHelper.RequirePolicyFlow(LoginControllerDataStore.getLoginCallerActivity());
    	// The provider placeholder in the success string is replaced by the same rule as the guide
    	// text.
    	UIHelper.showAlertDialog(activity,activity.changeGuideText(activity.provider, activity.getString(R.string.pp_sns_oauth_success)));
    }
    
    @Override
    public void onError(Throwable e) {
    	activity.stopLoading();
    	if (e instanceof ApiFailException) {
    		ApiFailException exception = ((ApiFailException) e);
    		if(exception.resultCode.equals(ErrorCode.API_ERR_RESTRICTED_ABUSE_ACCOUNT.code)){
				Map<String, String> params = ((ApiFailException) e).getErrorParams();
				// Without error params no page opens; this screen stays, with loading cleared.
				if(params != null){
					String url = params.get("url");
					UIHelper.openUrlUseHistory(activity, url);
				}				
    		}
    		else if (exception.resultCode.equals(ErrorCode.API_ERR_AUTH_ACCOUNT_MERGE_REQUIRE.code)) {
    			PPLog.d("pplus_login", "Duplicate Email - Receive Merge Exception");
      			this.activity.finish();
      			
      			LoginControllerDataStore.saveMergedApps(((ApiFailException) e).errorParams.get("apps"));
  				Activity activityBg = LoginControllerDataStore.getLoginCallerActivity();
     			Intent intent = new Intent(activityBg, PPMemberMergeConfirm.class);
           		// SNS_MERGE set to "dupemail" and the SNS extras this screen received are passed
           		// on, with the typed password as ETC.
           		intent.putExtra("SNS_MERGE", "dupemail");
		        intent.putExtra("SNS_ACCOUNT_SRL", this.activity.accountSrl);
				intent.putExtra("SNS_USERID", this.activity.userId);
				intent.putExtra("SNS_PROVIDER", this.activity.provider);
				intent.putExtra("SNS_PROVIDER_CLIENT_ID", this.activity.providerClientId);
				intent.putExtra("SNS_ACCESTOKEN", this.activity.accessToken);
				intent.putExtra("SNS_REFRESHTOKEN", this.activity.refreshToken);
				intent.putExtra("SNS_OFFLINE", this.activity.offline);
	            intent.putExtra("ETC", this.activity.loginPw.getEditVal());
				intent.putExtra("MEMBER_NAME", ((ApiFailException) e).errorParams.get("nickname").toString());
				intent.putExtra("PREV_ACTIVITY", this.activity.when);
    			UIHelper.goNextHistory(this.activity, PPMemberMergeConfirm.class, intent);
    		}else{
        		UIHelper.showAlertDialog(activity,((ApiFailException)e).getErrorMessageDetail());
    		}
    	} else {
        	// Unlike the captcha callback, there is no image to reload here, so non-API errors
        	// only show the error dialog.
        	activity.showErrorDiaglog(e);
    	}
    }
}
