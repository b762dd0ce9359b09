package com.brareno.ui.activity.login;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.Member;
import com.brareno.sns.FacebookLogin;
import com.brareno.sns.GoogleLogin;
import com.brareno.sns.NaverOpenIdLogin;
import com.brareno.ui.activity.PPBaseActivity;
import com.brareno.ui.internal.UIHelper;

/**
 * Login through an SNS account, without a screen of its own: the provider's login activity
 * (com.brareno.sns) hands back an access token, which logs in to the platform. Extras:
 * SNS_PROVIDER (UIHelper.BUNDLE_VALUE_SNS_*), SNS_LOGIN_TYPE, PREV_ACTIVITY. A cancelled or failed
 * provider login steps back to the screen before; a refused platform login is shown there too.
 */
public class PPLoginSNS extends PPBaseActivity {

    static final int REQUEST_SNS_LOGIN = 1;

    String provider;

    /** The provider, from the SNS_PROVIDER extra. */
    protected String getProvider() {
        return getIntent().getStringExtra(UIHelper.BUNDLE_KEY_SNS_PROVIDER);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        provider = getProvider();
        if (savedInstanceState != null) {
            return;
        }
        Class<? extends Activity> login;
        if (UIHelper.BUNDLE_VALUE_SNS_FACEBOOK.equals(provider)) {
            login = FacebookLogin.class;
        } else if (UIHelper.BUNDLE_VALUE_SNS_GOOGLE.equals(provider)) {
            login = GoogleLogin.class;
        } else if (UIHelper.BUNDLE_VALUE_SNS_NAVER.equals(provider)) {
            login = NaverOpenIdLogin.class;
        } else {
            PPLog.w("pplus_login", "unknown sns provider " + provider);
            back(null);
            return;
        }
        startActivityForResult(new Intent(this, login), REQUEST_SNS_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_SNS_LOGIN) {
            super.onActivityResult(requestCode, resultCode, data);
            return;
        }
        String token = data != null ? data.getStringExtra(FacebookLogin.BUNDLE_KEY_ACCESS_TOKEN) : null;
        if (resultCode != RESULT_OK || token == null) {
            // RESULT_FAILED carries the provider's message; a cancel carries none.
            back(data != null ? data.getStringExtra(FacebookLogin.BUNDLE_KEY_ERROR_DETAIL) : null);
            return;
        }
        PPCore.getInstance().externLogin(new ApiCallbackAdapter<Member>() {
            @Override
            public void onSuccess(Member member) {
                finish();
                UIHelper.RequirePolicyFlow(LoginControllerDataStore.getLoginCallerActivity());
            }

            @Override
            public void onError(Throwable e) {
                back(e.getMessage());
            }
        }, provider, token, null, false);
    }

    /** Closes this step and returns to the screen before it, telling why when there is a reason. */
    final void back(String reason) {
        PPLog.d("pplus_login", "sns login (" + provider + ") not done: " + reason);
        if (reason != null) {
            Toast.makeText(getApplicationContext(), reason, Toast.LENGTH_SHORT).show();
        }
        finish();
        UIHelper.goBackHistory(this);
    }
}
