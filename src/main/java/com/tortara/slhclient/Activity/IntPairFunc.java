/*
 * Stateless singleton Rx two-argument function that passes its two Integers, in the same order, to
 * MainActivity.subtract and returns the result.
 */
package com.tortara.slhclient.Activity;

import rx.functions.Func2;

final class IntPairFunc implements Func2 {
    private static final IntPairFunc INSTANCE = new IntPairFunc();

    private IntPairFunc() {
    }

    public static Func2 getInstance() {
        return INSTANCE;
    }
    
    @Override
    public Object call(Object position, Object offset) {
        return MainActivity.subtract((Integer) position, (Integer) offset);
    }
}
