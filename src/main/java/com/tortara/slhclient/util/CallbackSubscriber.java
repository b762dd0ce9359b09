/*
 * Turns up to three RxJava callbacks into a Subscriber. An error with no handler goes to
 * RxSubscriptionHolder.logError under the given tag, so failures without a handler still get
 * logged.
 */
package com.tortara.slhclient.util;

import rx.Subscriber;
import rx.functions.Action0;
import rx.functions.Action1;

/**
 * Subscriber made of callbacks. A null onError logs the error under the tag; a null onCompleted
 * does nothing.
 */
final class CallbackSubscriber<T> extends Subscriber<T> {
    private final Action1<T> onNext;
    private final Action1<Throwable> onError;
    private final Action0 onCompleted;
    private final String tag;

    CallbackSubscriber(Action1<T> onNext, Action1<Throwable> onError, Action0 onCompleted, String tag) {
        this.onNext = onNext;
        this.onError = onError;
        this.onCompleted = onCompleted;
        this.tag = tag;
    }

    @Override
    public void onNext(T t) {
        // onNext is called without a null check, unlike the other two callbacks, so it must be
        // supplied.
        onNext.call(t);
    }

    @Override
    public void onError(Throwable e) {
        if (onError != null) {
            onError.call(e);
        } else {
            RxSubscriptionHolder.logError(tag, e);
        }
    }

    @Override
    public void onCompleted() {
        if (onCompleted != null) {
            onCompleted.call();
        }
    }
}
