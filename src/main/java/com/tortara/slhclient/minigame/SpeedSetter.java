/*
 * Runnable that passes a fixed speed to the game's onSpinReleased when run, so that call can be
 * scheduled for later or on another thread.
 */
package com.tortara.slhclient.minigame;

final class SpeedSetter implements Runnable {
    private final RouletteMiniGame game;
    private final float speed;

    private SpeedSetter(RouletteMiniGame game, float speed) {
        this.game = game;
        this.speed = speed;
    }

    /**
     * Private constructor plus factory, so instances are only made through create.
     */
    public static Runnable create(RouletteMiniGame game, float speed) {
        return new SpeedSetter(game, speed);
    }

    @Override
    public void run() {
        game.onSpinReleased(speed);
    }
}
