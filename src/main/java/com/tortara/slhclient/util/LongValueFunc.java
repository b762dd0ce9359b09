/*
 * Singleton RxJava function that returns the Long count of a Long/Boolean pair; it is
 * RefreshTimer's last map, turning the surviving pairs back into counts.
 */
package com.tortara.slhclient.util;

import android.support.v4.util.Pair;

import rx.functions.Func1;

final class LongValueFunc implements Func1 {
    private final static LongValueFunc instance = new LongValueFunc();

    private LongValueFunc(){}

    public static Func1 getInstance(){
        return instance;
    }

    @Override
    public Object call(Object o) {
        return RefreshTimer.getPairCount((Pair<Long, Boolean>) o);
    }
}
