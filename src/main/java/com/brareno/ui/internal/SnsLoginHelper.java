/*
 * Static helpers that start SNS login screens for a result and route that result onward.
 * openSnsLogin and openSnsLoginEx pick a dialog activity by provider, and openSnsSsoLogin always
 * uses PPLoginSNS. handleActivityResult, fed from the host's onActivityResult, turns a returned
 * SnsService into a post or friend screen.
 */
package com.brareno.ui.internal;

import android.app.Activity;
import android.content.Intent;

import com.brareno.core.model.SnsService;
import com.brareno.ui.activity.login.PPLoginSNS;
import com.brareno.ui.dialog.PPFbLogin;
import com.brareno.ui.dialog.PPTwtLogin;

public class SnsLoginHelper {
 	/**
	 * handle activity result
	 * @return true if the request code belongs to an SNS post or friend request
	 */
	public static boolean handleActivityResult(int requestCode, int resultCode, Intent data, Activity activity, SnsLoginListener callback) {
		boolean processed = false;
		
		switch (requestCode) {
		// Both codes count as handled even when the user cancels, so processed is true whenever
		// one of them arrives, whatever resultCode is.
		case 1123401:
		case 1123403:
			processed = true;
			if (resultCode == Activity.RESULT_OK) {
				SnsService result = null;
				// The SNS extra must hold an SnsService; a missing bundle or entry leaves result
				// null and nothing opens.
				if (data.getExtras() != null)
					result = (SnsService) data.getExtras().get("SNS");
				if (result != null) {
					switch (requestCode) {
					case 1123401:
						UIHelper.openSnsPost(activity, result, callback);
						break;
					case 1123403:
						UIHelper.openSnsFriend(activity, result, callback);
						break;
					}
				}
			}
			break;
		}
		return processed;
	}
	
	public static void openSnsLogin(Activity act, SnsService type, int requestCode) {
		Class<?> c = null;
		
		// Providers other than facebook and twitter leave c null, so no activity starts for that
		// request code.
		switch (type) {
		// facebook login dialog
		case facebook:
			c = PPFbLogin.class;
			break;

		// twitter login dialog
		case twitter:
			c = PPTwtLogin.class;
			break;
		}
		
		if (c != null) {
			Intent intent = new Intent(act, c);
			intent.putExtra("SNS", type.name());
			act.startActivityForResult(intent, requestCode);
		}
	}
	
	public static void openSnsLoginEx(Activity act, SnsService type, int requestCode) {
		Class<?> c = null;
		
		switch (type) {
		// facebook login dialog
		case facebook:
			c = PPFbLogin.class;
			break;

		// twitter login dialog
		case twitter:
			c = PPTwtLogin.class;
			break;
		}
		
		if (c != null) {
			Intent intent = new Intent(act, c);
			intent.putExtra("SNS", type.name());
			// The only difference from openSnsLogin is this extra, set to login.
			intent.putExtra("SNS_LOGIN_REGISTER", "login");
			act.startActivityForResult(intent, requestCode);
		}
	}

    public static void openSnsSsoLogin(Activity act, SnsService type, int requestCode) {
        final Intent intent = new Intent(act, PPLoginSNS.class);
        intent.putExtra("SNS_LOGIN_TYPE", "sso");
        intent.putExtra("SNS_PROVIDER", type.name());
        act.startActivityForResult(intent, requestCode);
    }

}
