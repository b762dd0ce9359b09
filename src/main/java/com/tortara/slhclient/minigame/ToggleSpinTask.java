/*
 * Runnable queued by RouletteMiniGame.update() through post2; it calls toggleSpin, which starts
 * the spin sequence or clears the spinning flag.
 */
package com.tortara.slhclient.minigame;

final class ToggleSpinTask implements Runnable{

    private final RouletteMiniGame game;

    private ToggleSpinTask( RouletteMiniGame game) {
        this.game = game ;
    }

    public static Runnable of( RouletteMiniGame game){
        return new ToggleSpinTask( game );
    }

    @Override
    public void run() {
        game.toggleSpin();
    }
}
