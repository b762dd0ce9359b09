package com.igaworks.model;

/**
 * One row of ConversionRestore: conversion key, commerce click id (data), link parameter (extra)
 * and the number of retries so far.
 */
public class ConversionItem {
    private final int key;
    private final String data;
    private final String extra;
    private final int retryCount;

    public ConversionItem(int key, String data, String extra, int retryCount) {
        this.key = key;
        this.data = data;
        this.extra = extra;
        this.retryCount = retryCount;
    }

    public int getKey() {
        return key;
    }

    public String getData() {
        return data;
    }

    public String getExtra() {
        return extra;
    }

    public int getRetryCount() {
        return retryCount;
    }
}
