package com.igaworks.adbrix.model;

/**
 * A CPE conversion whose completion failed, with the number of retries so far.
 */
public class ConversionModel {
    private final int key;
    private final int retryCount;

    public ConversionModel(int key, int retryCount) {
        this.key = key;
        this.retryCount = retryCount;
    }

    public int getKey() {
        return key;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
