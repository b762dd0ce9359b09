/*
 * Adapts a generic API callback into an auto-login callback. Errors go straight to onFail, and a
 * successful result is cast to Member and handed to onLoginSuccess after a debug log.
 */
package com.brareno.core.internal;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.model.AutologinCallback;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.Member;

final class AutoLoginApiCallback extends ApiCallbackAdapter
{
    final PPCore core;
    AutologinCallback loginCallback;

    public AutoLoginApiCallback(PPCore core, AutologinCallback callback)
    {
        super();
        this.core = core;
        this.loginCallback = callback;
    }

    @Override
    public final void onError(Throwable e)
    {
        loginCallback.onFail(e);
    }

    private void notifySuccess(Member member)
    {
        PPLog.d("pplus_login", "AutoLogin Success. goto policy or MemberApprove...");
        loginCallback.onLoginSuccess(member);
    }

	@Override
	public final void onSuccess(Object result)
	{
		// The cast throws ClassCastException if the API delivers anything other than a Member,
		// while a null result reaches onLoginSuccess unchanged.
		notifySuccess((Member) result);
	}
}
