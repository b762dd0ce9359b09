/*
 * flatMap step that opens a Resp envelope. A non-null error becomes an ApiFailException error;
 * otherwise only the value is emitted to the subscriber.
 */
package com.tortara.slhclient.api;

import com.tortara.slhclient.model.ApiFailException;
import com.tortara.slhclient.model.Resp;

import rx.Observable;
import rx.functions.Func1;

class RespUnwrapFunc<VALUE> implements Func1<Resp<VALUE>, Observable<VALUE>>
{
    @Override
    public Observable<VALUE> call(Resp<VALUE> r)
    {
        return unwrap(r);
    }


    public Observable<VALUE> unwrap(Resp<VALUE> r)
    {
        if (r.getError() != null)
        {
            return Observable.error(new ApiFailException(r.getError()));
        }
        else
        {
            return Observable.just(r.getValue());
        }
    }
}
