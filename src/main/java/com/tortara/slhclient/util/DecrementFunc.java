/*
 * Singleton RxJava function that subtracts one from a Long through RefreshTimer.decrementCount, so
 * the first interval tick 0 becomes -1.
 */
package com.tortara.slhclient.util;

import rx.functions.Func1;

final class DecrementFunc implements Func1 {
    private final static DecrementFunc instance = new DecrementFunc();

    private DecrementFunc(){}

    public static Func1 getInstance(){
        return instance;
    }

    @Override
    public Object call(Object o) {
        return RefreshTimer.decrementCount((Long) o);
    }
}
