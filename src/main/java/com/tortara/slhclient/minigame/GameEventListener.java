/*
 * Callbacks a roulette game sends for start, stop, arrow click and reset.
 */
package com.tortara.slhclient.minigame;

public interface GameEventListener {
    void onStart();
    void onStop();
    void onArrowClick();
    void onReset();
}
