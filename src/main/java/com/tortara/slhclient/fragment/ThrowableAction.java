/*
 * RxJava error callback for the initial event request: it casts the item to a Throwable and passes
 * it to showInitError, which shows an error dialog with a close button.
 */
package com.tortara.slhclient.fragment;

import rx.functions.Action1;

final class ThrowableAction implements Action1 {


    private final FeverEventFragment fragment;

    private ThrowableAction(FeverEventFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(FeverEventFragment fragment) {
        return new ThrowableAction(fragment);
    }

    @Override
    public void call(Object p1) {
        fragment.showInitError((Throwable) p1);
    }
}
