/*
 * Runnable that calls the game listener's onStart when run. The listener is not null-checked here,
 * so it must be set by then.
 */
package com.tortara.slhclient.minigame;

class ListenerNotifier implements Runnable {
    final RouletteMiniGame game;

    ListenerNotifier(RouletteMiniGame game) {
        this.game = game;
    }

    @Override
    public void run() {
        game.listener.onStart();
    }
}
