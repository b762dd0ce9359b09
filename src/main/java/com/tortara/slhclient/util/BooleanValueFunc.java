/*
 * Singleton RxJava function that returns the Boolean flag of a Long/Boolean pair, used by
 * RefreshTimer as its filter predicate.
 */
package com.tortara.slhclient.util;

import android.support.v4.util.Pair;

import rx.functions.Func1;

final class BooleanValueFunc implements Func1 {
    private final static BooleanValueFunc instance = new BooleanValueFunc();

    private BooleanValueFunc(){}

    public static Func1 getInstance(){
        return instance;
    }

    @Override
    public Object call(Object o) {
        return RefreshTimer.getPairFlag((Pair<Long, Boolean>) o);
    }
}
