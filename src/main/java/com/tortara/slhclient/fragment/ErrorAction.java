/*
 * RxJava error callback for the apply request: it casts the item to a Throwable and passes it to
 * the fragment's handleError, which shows an error dialog.
 */
package com.tortara.slhclient.fragment;

import rx.functions.Action1;

final class ErrorAction implements Action1 {
    
    
    private final FeverEventFragment fragment;

    private ErrorAction(FeverEventFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(FeverEventFragment fragment) {
        return new ErrorAction(fragment);
    }

    @Override
    public void call(Object p1) {
        fragment.handleError((Throwable) p1);
    }
}
