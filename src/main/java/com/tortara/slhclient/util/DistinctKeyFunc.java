/*
 * Singleton RxJava key selector that returns a pair's Long, so distinctUntilChanged drops
 * consecutive pairs with an equal count even when their flag differs.
 */
package com.tortara.slhclient.util;

import android.support.v4.util.Pair;

import rx.functions.Func1;

final class DistinctKeyFunc implements Func1 {
    private final static DistinctKeyFunc instance = new DistinctKeyFunc();
    private DistinctKeyFunc(){}
    public static Func1 getInstance(){ return instance; }

    @Override
    public Object call(Object o) {
        return RefreshTimer.getPairTimestamp((Pair<Long, Boolean>)o);
    }
}
