/*
 * Spins a rotor sprite at a constant speed for as long as the game's spinning flag stays set. Each
 * tick sets the rotation to the angle captured at start plus elapsed seconds times speed. With
 * speed 720, after 0.5 s the rotor sits 360 degrees past where it began.
 */
package com.tortara.slhclient.minigame;

import com.tortara.slhclient.minigame.engine.Sprite;
import com.tortara.slhclient.minigame.engine.TimedTask;

class ContinuousSpinTask extends TimedTask {
    final RouletteMiniGame game;
    Sprite rotor;
    float speed;
    float startAngle;

    public ContinuousSpinTask(RouletteMiniGame game, Sprite rotor, float speed) {
        this.game = game;
        this.rotor = rotor;
        this.speed = speed;
    }

    @Override
    protected boolean update() {
        // Clearing game.spinning ends the task on its next update.
        if (!game.spinning) {
            return false;
        }

        final float elapsedSeconds = getElapsedSeconds();
        rotor.setRotation(startAngle + elapsedSeconds * speed);
        return true;
    }

    @Override
    protected void onStart() {
        // Reducing the start angle modulo 360 keeps the accumulated angle from growing across
        // repeated spins.
        startAngle = rotor.getRotation() % 360;
    }
}
