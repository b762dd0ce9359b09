/*
 * Holds the advertising id and the limit-ad-tracking flag read for the device. Both are fixed at
 * construction and read by the callbacks that build tracking requests.
 */
package com.igaworks.session;

/**
 * The device's advertising id and its limit-ad-tracking flag.
 */
public class AdvertisingIdInfo {
    private final String id;
    private final boolean limitAdTracking;

    public AdvertisingIdInfo(String id, boolean limitAdTracking) {
        this.id = id;
        this.limitAdTracking = limitAdTracking;
    }

    public String getId() {
        return id;
    }

    public boolean isLimitAdTrackingEnabled() {
        return limitAdTracking;
    }
}
