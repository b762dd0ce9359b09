/*
 * Base for login callbacks. On success it copies the token, adult-auth flags, member, contact
 * settings, publisher and certificate from the LoginResult into core and persists the token. It
 * then passes the value chosen by the subclass's getResult to the wrapped callback, and afterwards
 * starts background threads for contact registration and post-login actions.
 */
package com.brareno.core.internal;

import com.brareno.core.ApiCallback;
import com.brareno.core.internal.model.LoginResult;
import com.brareno.core.internal.util.PPLog;

abstract class PPCore$LoginCallback<T> extends WrappedApiCallback<T, LoginResult>
{
    final PPCore core;

    public PPCore$LoginCallback(PPCore core, ApiCallback<T> origin)
    {
        super(origin);
        this.core = core;
    }

    public abstract T getResult(LoginResult loginresult);

    @Override
    public void onSuccess(LoginResult loginResult)
    {
        PPLog.i("pplus_login", "login succes");
        // Storing the token on core and in preferences before the original callback runs means any
        // code it triggers already sees the new session.
        core.accessToken = loginResult.getAccessToken();
        core.setPref("pp_token", core.accessToken);
        core.requireAdultAuth.set(loginResult.isRequireAdultAuth());
        core.expireAdultAuth.set(loginResult.isExpireAdultAuth());

        core.loginMember = loginResult.getMember();
        core.saveLastLoginId(core.loginMember);
        // clone is cleared after every successful login.
        core.clone = null;
        core.checkSnsConnection(loginResult);
        core.currentAppTitle = loginResult.getCurrentAppTitle();
        core.contact = loginResult.getContact();
        core.contactRequirePhoneAuth = loginResult.isContactRequirePhoneAuth();
        core.contactRequireImport = loginResult.isContactRequireImport();
        core.contactFriendMapping = loginResult.isContactFriendMapping();
        core.contactRequirePhoneAuthConfirm = loginResult.isContactRequirePhoneAuthConfirm();
        core.appPublisher = loginResult.getAppPublisher();
        core.setPersonCert(loginResult.getPersonCert());
        // The original callback is notified before either thread starts. The two threads then run
        // independently, with no fixed order between them.
        getOrignial().onSuccess(getResult(loginResult));

        // Contacts are registered only when import is required and phone auth is not. For example,
        // requirePhoneAuth=false with requireImport=true starts the thread.
        if (!loginResult.isContactRequirePhoneAuth() && loginResult.isContactRequireImport()) {
            PPLog.d("pplus_login", "call register contacts");
            new Thread(new Runnable() {
                @Override
                public void run() {
                        core.registerContact();
                }

            }).start();
        }

        new Thread(new Runnable() {
            @Override
            public void run() {
                core.runPostLoginActions();
            }

        }).start();
    }
}
