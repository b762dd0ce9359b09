package com.igaworks.callback;

/**
 * Receives a response body, or null when the request failed.
 */
public interface StringCallback {
    void onResponse(String result);
}
