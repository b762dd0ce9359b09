package com.igaworks.session;

/**
 * Called off the main thread once NetworkManager has looked up the advertising id.
 */
public interface NetworkCallback {
    void onResponse(GoogleAdInfo googleAdInfo);
}
