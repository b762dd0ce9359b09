/*
 * Turns touches on the bomb view into taps: the press must start inside game.hitRect and the
 * release must land inside it, after which a click sound plays and listener.onTapped runs. Every
 * event is consumed, including those arriving before hitRect or a listener exists.
 */
package com.tortara.slhclient.minigame;

import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;

class BombTouchListener implements View.OnTouchListener {

    /**
     * Set by a down inside hitRect, cleared on any up or cancel.
     */
    boolean pressed;
    final BombMiniGame game;

    BombTouchListener(BombMiniGame game) {
        this.game = game;
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        if (game.hitRect != null && game.listener != null) {
            int x = (int) motionEvent.getX();
            int y = (int) motionEvent.getY();
            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    if (game.hitRect.contains(x, y)) {
                        pressed = true;
                    }
                    break;

                case MotionEvent.ACTION_CANCEL:
                    pressed = false;
                    return true;

                case MotionEvent.ACTION_UP:
                    if (pressed && game.hitRect.contains(x, y)) {
                        game.bombView.playSoundEffect(SoundEffectConstants.CLICK);
                        game.listener.onTapped();
                    }
                    pressed = false;
                    break;
            }
        }
        return true;
    }
}
