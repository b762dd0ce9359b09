/*
 * Last step of the fuse sequence: hides every bomb sprite when it starts, then keeps running for
 * up to one second while exploding stays true.
 */
package com.tortara.slhclient.minigame;

import com.tortara.slhclient.minigame.engine.TimedTask;

class FadeOutAnimation extends TimedTask {
    final BombMiniGame game;

    float duration = 1.0f;

    FadeOutAnimation(BombMiniGame game) {
        this.game = game;
    }

    @Override
    protected boolean update() {
        return game.exploding && getElapsedSeconds() < duration;
    }

    @Override
    protected void onStart() {
        game.sparkSprites[0].setVisible(false);
        game.sparkSprites[1].setVisible(false);
        game.smokeSprite.setVisible(false);
        game.wickSprite.setVisible(false);
        game.bombSprite.setVisible(false);
    }
}
