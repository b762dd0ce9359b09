/*
 * onErrorResumeNext handler built by withErrorRecovery. It passes the error and the request
 * factory func to ApiRequests.handleError, and the Observable that comes back replaces the failed
 * stream.
 */
package com.tortara.slhclient.api;

import rx.Observable;
import rx.functions.Func0;
import rx.functions.Func1;

final class ErrorResumeFunc implements Func1<Throwable, Observable>
{
    private final Func0<Observable> func;


    private ErrorResumeFunc(final Func0<Observable> func)
    {
        this.func = func;
    }


    public static Func1 create(final Func0 func)
    {
        return new ErrorResumeFunc(func);
    }


    @Override
    public Observable call(final Throwable err)
    {
        return ApiRequests.handleError(func, err);
    }
}
