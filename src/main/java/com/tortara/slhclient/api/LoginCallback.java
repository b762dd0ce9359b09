/*
 * Connects the Callback-based login request to the ReplaySubject that ApiRequests.login returns.
 */
package com.tortara.slhclient.api;

import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.model.Login;
import com.tortara.slhclient.model.Resp;
import com.tortara.slhclient.util.LogUtils;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import rx.subjects.ReplaySubject;

final class LoginCallback implements Callback<Resp<Login>>
{
    final ReplaySubject<Resp<Login>> subject;


    LoginCallback(ReplaySubject<Resp<Login>> subject)
    {
        this.subject = subject;
    }


    public void onLoginSuccess(Resp<Login> l, Response r)
    {
        LogUtils.logDebug("[login] " + l);
        // Only a response without an error logs the user in and saves the Set-Cookie value. An
        // error response is still emitted below and turned into ApiFailException by
        // RespUnwrapFunc.
        if (l.getError() == null)
        {
            MainApp.loginUser(l.getValue().getUserInfo(), ApiClient.findSetCookie(r.getHeaders()));
        }

        subject.onNext(l);
        subject.onCompleted();
    }


    @Override
    public void success(Resp<Login> t, Response response)
    {
        onLoginSuccess(t, response);
    }


    @Override
    public void failure(RetrofitError err)
    {
        // Transport and HTTP failures reach subscribers as a RetrofitError.
        subject.onError(err);
    }
}
