package com.brareno.core;

/**
 * Payment market choice. OptionalConfig defaults to NONE.
 */
public enum PPConfig$PG {
        NONE, TSTORE, GOOGLEPLAY, OLLEHMARKET, OZMARKET, NSTORE
    }
