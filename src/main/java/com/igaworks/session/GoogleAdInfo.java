package com.igaworks.session;

/**
 * The advertising id as NetworkManager hands it on; the id is empty when the device has none.
 */
public class GoogleAdInfo {
    private final String googleAdId;
    private final boolean limitAdTracking;

    public GoogleAdInfo(String googleAdId, boolean limitAdTracking) {
        this.googleAdId = googleAdId;
        this.limitAdTracking = limitAdTracking;
    }

    public String getGoogleAdId() {
        return googleAdId;
    }

    public boolean isLimitAdTrackingEnabled() {
        return limitAdTracking;
    }
}
