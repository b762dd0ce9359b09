package com.tortara.slhclient.minigame;

import com.tortara.slhclient.minigame.engine.Sprite;

/**
 * Runnable that calls RouletteMiniGame.showSpinResult with the game and rotor captured when it was
 * created.
 */
final class SpinStopper implements Runnable {
    private final RouletteMiniGame game;
    private final Sprite rotor;

    private SpinStopper(RouletteMiniGame game, Sprite rotor) {
        this.game = game;
        this.rotor = rotor;
    }

    public static Runnable create(RouletteMiniGame game, Sprite rotor) {
        return new SpinStopper(game, rotor);
    }

    @Override
    public void run() {
        game.showSpinResult(rotor);
    }
}
