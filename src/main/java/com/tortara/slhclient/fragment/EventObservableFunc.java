/*
 * Deferred supplier of the fragment's event request: each call asks fetchEvent for the observable,
 * built from the event item id at that moment.
 */
package com.tortara.slhclient.fragment;

import rx.functions.Func0;

final class EventObservableFunc implements Func0 {

    private final FeverEventFragment fragment;

    private EventObservableFunc(FeverEventFragment fragment) {
        this.fragment = fragment;
    }

    public static Func0 create(FeverEventFragment fragment) {
        return new EventObservableFunc(fragment);
    }

    @Override
    public Object call() {
        return fragment.fetchEvent();
    }
}
