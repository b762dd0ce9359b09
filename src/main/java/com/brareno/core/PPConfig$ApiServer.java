package com.brareno.core;

/**
 * Server the SDK connects to. ImageGetter always uses REAL, whatever PPConfig says.
 */
public enum PPConfig$ApiServer {
        DEV, QA, REAL, REAL_GLOBAL, TQ
    }
