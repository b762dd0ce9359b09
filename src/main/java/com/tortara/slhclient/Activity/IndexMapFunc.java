/*
 * Rx mapping function bound to one MainActivity; each Integer it receives is passed to the
 * activity's clampScroll and the returned value is emitted in its place.
 */
package com.tortara.slhclient.Activity;

import rx.functions.Func1;

final class IndexMapFunc implements Func1 {
    private final MainActivity activity;

    private IndexMapFunc(MainActivity activity) {
        this.activity = activity;
    }

    public static Func1 create(MainActivity activity) {
        return new IndexMapFunc(activity);
    }
    
    @Override
    public Object call(Object position) {
        return activity.clampScroll((Integer) position);
    }
}
