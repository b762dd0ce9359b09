/*
 * Decides the next login step from a policy-status reply. If every required policy is agreed, it
 * records agreement through Utility and continues with UIHelper.loginMemberAuthFlow; otherwise it
 * starts PPPublisherPolicy from the activity that LoginControllerDataStore holds. A failed request
 * also continues the login flow, without recording any agreement.
 */
package com.brareno.ui.internal;

import android.app.Activity;
import android.content.Intent;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.model.PolicyStatus;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.YN;
import com.brareno.ui.activity.login.LoginControllerDataStore;
import com.brareno.ui.activity.login.PPPublisherPolicy;

final class PolicyStatusCallback extends ApiCallbackAdapter<PolicyStatus> {
    @Override
    public final void onError(final Throwable obj) {
        PPLog.d("pplus_login", "autologin success... but, request policyStatus error..., goto onLogin() ");
        UIHelper.loginMemberAuthFlow();
    }

    @Override
    public final void onSuccess(final PolicyStatus policyStatus) {
        if (policyStatus.isAgreeRequirePolicy()) {
            PPLog.d("pplus_login", "agree all policy..., goto onLogin ");

            final YN pmangYn = policyStatus.getPmangEulaYn();
            // Y records agreement to all policies; any other value, null included, records only
            // the mobile privacy agreement.
            if (pmangYn == YN.Y) {
                Utility.setAgreeAllPolicy(true);
            } else {
                Utility.setAgreePolicyMobilePrivacy(true);
            }
            UIHelper.loginMemberAuthFlow();
        }
        // 하나라도 false가 있으면
        else {
            // A caller activity must already be stored, since it serves both as the Intent's
            // context and as the activity that starts the policy screen.
            final Activity act = LoginControllerDataStore.getLoginCallerActivity();
            final Intent Intent = new Intent(act, PPPublisherPolicy.class);
            act.startActivity(Intent);
        }
    }
}
