/*
 * Decelerates a rotor onto the game's target rotation. onStart picks an end angle: the target with
 * up to ±25 degrees of random jitter, plus one spinDistance of extra travel. Duration grows in
 * proportion to that travel, so each spinDistance takes 5 seconds. update applies exponentialOut
 * easing from the start angle to the end angle.
 */
package com.tortara.slhclient.minigame;

import com.tortara.slhclient.minigame.engine.Ease;
import com.tortara.slhclient.minigame.engine.Sprite;
import com.tortara.slhclient.minigame.engine.TimedTask;

class SpinToTargetTask extends TimedTask {
    final RouletteMiniGame game;
    Sprite rotor;
    float startAngle;
    float endAngle;
    float duration;

    public SpinToTargetTask(RouletteMiniGame game, Sprite rotor) {
        this.game = game;
        this.rotor = rotor;
    }

    @Override
    protected boolean update() {
        final float elapsed = getElapsedSeconds();

        if (elapsed < duration) {
            float newAngle = Ease.exponentialOut(elapsed, duration) * (endAngle - startAngle) + startAngle;
            rotor.setRotation(newAngle);
        } else {
            return false;
        }

        return true;
    }

    @Override
    protected void onStart() {
        startAngle = rotor.getRotation() % 360;

        // 도착 값 계산
        float deg = (game.rotation + (float) (Math.random() - 0.5) * 50 - startAngle);
        // Adding 360 once makes the offset forward, so the rotor never turns backward. Example:
        // target 90, start 300, no jitter gives -210, which becomes 150.
        if (deg < 0) {
            deg += 360;
        }

        // Continuing the example with spinDistance 1080: endAngle = 300 + 150 + 1080 = 1530.
        endAngle = startAngle + deg + game.spinDistance;

        // Here (1530 - 300) / 1080 * 5 ≈ 5.69 seconds.
        duration = ((endAngle - startAngle) / game.spinDistance) * 5;
    }
}
