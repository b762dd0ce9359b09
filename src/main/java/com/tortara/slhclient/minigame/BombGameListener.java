/*
 * Callbacks for a completed bomb tap and for the shown explosion result.
 */
package com.tortara.slhclient.minigame;

public interface BombGameListener {
    void onTapped();
    void onResultShown();
}
