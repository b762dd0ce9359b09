/*
 * Stateless singleton Rx factory; each call returns whatever MainActivity.observeOnMain yields at
 * that moment.
 */
package com.tortara.slhclient.Activity;

import rx.functions.Func0;

final class ValueFunc0 implements Func0 {
    private static final ValueFunc0 INSTANCE = new ValueFunc0();

    private ValueFunc0() {
    }

    public static Func0 getInstance() {
        return INSTANCE;
    }

    @Override
    public Object call() {
        return MainActivity.observeOnMain();
    }
}
