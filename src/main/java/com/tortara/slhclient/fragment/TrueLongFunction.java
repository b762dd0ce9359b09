/*
 * A single shared mapper that turns every Long into Boolean true through
 * GameButtonCallbacks.alwaysTrue. GameButtonCallbacks uses it to map its delayed interval tick to
 * true.
 */
package com.tortara.slhclient.fragment;

import rx.functions.Func1;

final class TrueLongFunction implements Func1<Long, Boolean> {

    private static final TrueLongFunction INSTANCE = new TrueLongFunction();

    private TrueLongFunction() {
    }

    public static Func1<Long, Boolean> getInstance() {
        return INSTANCE;
    }

    @Override
    public Boolean call(Long aLong) {
        return GameButtonCallbacks.alwaysTrue(aLong);
    }
}
