package com.brareno.ui;

/**
 * Callback of a long core call: progress in percent, then the result or the failure.
 */
public interface PPStatusCallback {

    void onSuccess(int progress);

    void onSuccess(Object result);

    void onFail(Throwable error);
}
