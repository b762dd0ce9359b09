/*
 * Subscribes RxJava observables so that results arrive on the Android main thread. The static
 * helpers hand the Subscription back to the caller. An instance instead collects subscriptions
 * made through add into one CompositeSubscription tagged with its owner's class name, and
 * unsubscribeAll cancels them together.
 */
package com.tortara.slhclient.util;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

public class RxSubscriptionHolder {
    private static final String TAG = LogUtils.tagOf(RxSubscriptionHolder.class);
    private final CompositeSubscription subscriptions = new CompositeSubscription();
    private final String tag;

    public RxSubscriptionHolder(Object postFix){
        // Stores only the canonical class name of the given object, not a reference to it.
        tag = postFix.getClass().getCanonicalName();
    }

    public static <U> Subscription subscribeOnMain(Observable<U> obs, Action1<U> callback, String tag){
        return obs.observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback, ErrorLogAction.create(tag));
    }

    public static <U> Subscription subscribeOnMainWithHandler(
            Observable<U> obs,
            Action1<U> callback,
            Action1<Throwable> errorHandler){
        return obs.observeOn(AndroidSchedulers.mainThread())
                .subscribe(callback, errorHandler);
    }

    private static <U> Subscription subscribeTagged(
            Observable<U> obs,
            Action1<U> callback,
            Action1<Throwable> errorHandler,
            String postFix){
        return obs.observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CallbackSubscriber(callback, errorHandler, null, postFix));
    }

    /**
     * The message is the tag plus .onError, e.g. com.example.MainActivity.onError.
     */
    static void logError(String postFix, Throwable throwable){
        LogUtils.logError(
                TAG,
                postFix + ".onError",
                throwable
        );
    }

    public void unsubscribeAll(){
        // clear unsubscribes everything held but keeps the composite usable, so add still works
        // afterwards.
        subscriptions.clear();
    }

    public <U> void add(Observable<U> obs, Action1<U> callback){
        subscriptions.add(
                subscribeTagged(obs, callback,  null, tag)
        );
    }
}
