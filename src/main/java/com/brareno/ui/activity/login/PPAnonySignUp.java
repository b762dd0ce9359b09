package com.brareno.ui.activity.login;

import android.os.Bundle;
import android.widget.Toast;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.model.Member;
import com.brareno.ui.activity.PPBaseActivity;
import com.brareno.ui.internal.UIHelper;

/**
 * The welcome screen's anonymous sign-up, without a screen of its own: the device is signed up as
 * an anonymous member and logged in, and the login goes on with the policy step. A refusal is
 * shown and the welcome screen comes back.
 */
public class PPAnonySignUp extends PPBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            return;
        }
        PPCore.getInstance().registerAnonymous(new ApiCallbackAdapter<Member>() {
            @Override
            public void onSuccess(Member member) {
                finish();
                UIHelper.RequirePolicyFlow(LoginControllerDataStore.getLoginCallerActivity());
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getApplicationContext(), e.getMessage(), Toast.LENGTH_SHORT).show();
                finish();
                UIHelper.goBackHistory(PPAnonySignUp.this);
            }
        }, UIHelper.getSDKVersion());
    }
}
