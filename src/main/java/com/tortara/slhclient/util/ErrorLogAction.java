package com.tortara.slhclient.util;

import rx.functions.Action1;

/**
 * Error handler that only logs the error under its tag.
 */
final class ErrorLogAction implements Action1<Throwable> {
    private final String tag;

    private ErrorLogAction(String tag) {
        this.tag = tag;
    }

    public static Action1<Throwable> create(String tag) {
        return new ErrorLogAction(tag);
    }

    @Override
    public void call(Throwable throwable) {
        RxSubscriptionHolder.logError(tag, throwable);
    }
}
