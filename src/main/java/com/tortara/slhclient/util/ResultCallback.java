package com.tortara.slhclient.util;

/**
 * Result of a UrlFetchTask: the body, or why it could not be fetched.
 */
public interface ResultCallback {
    void onSuccess(String result);

    void onFailure(Throwable throwable);
}
