package com.igaworks.adbrix.listener;

/**
 * Receives a parsed promotion answer, or null when the request failed.
 */
public interface ResultListener<T> {
    void onResult(T result);
}
