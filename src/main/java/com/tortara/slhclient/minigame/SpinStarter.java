package com.tortara.slhclient.minigame;

import com.tortara.slhclient.minigame.engine.Sprite;

/**
 * Runnable that calls RouletteMiniGame.finishSpin with the game and rotor captured when it was
 * created.
 */
final class SpinStarter implements Runnable {
    private final RouletteMiniGame game;
    private final Sprite rotor;

    private SpinStarter(RouletteMiniGame game, Sprite rotor) {
        this.game = game;
        this.rotor = rotor;
    }

    public static Runnable create(RouletteMiniGame game, Sprite rotor) {
        return new SpinStarter(game, rotor);
    }

    @Override
    public void run() {
        game.finishSpin(rotor);
    }
}
