package com.igaworks.session;

/**
 * Called off the main thread with the advertising id, or null when none could be read.
 */
public interface AdvertisingIdListener {
    void onAdvertisingIdReceived(AdvertisingIdInfo info);
}
