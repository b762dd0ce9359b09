/*
 * flatMap step that handleError runs after a successful login. When login emits its Login,
 * ApiRequests.retryAfterLogin rebuilds the original request from func, and that request's result
 * replaces the failed one.
 */
package com.tortara.slhclient.api;

import com.tortara.slhclient.model.Login;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

final class ReauthFunc implements Func1<Login, Observable>
{
    private final Func0<Observable> func;


    private ReauthFunc(final Func0<Observable> func)
    {
        this.func = func;
    }


    public static Func1 create(final Func0 func)
    {
        return new ReauthFunc(func);
    }


    @Override
    public Observable call(Login l)
    {
        return ApiRequests.retryAfterLogin(func, l);
    }
}
