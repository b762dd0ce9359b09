/*
 * Singleton RxJava combiner that packs the latest Long tick and Boolean flag into one Pair for
 * RefreshTimer's combineLatest.
 */
package com.tortara.slhclient.util;

import android.support.v4.util.Pair;

import rx.functions.Func2;

final class PairFunc implements Func2 {
    private final static PairFunc instance = new PairFunc();

    private PairFunc(){}
    public static Func2 getInstance(){return instance;}

    @Override
    public Object call(Object o, Object o2) {
        return Pair.create((Long)o, (Boolean)o2);
    }
}
