/*
 * Handles touches on the roulette start arrow. A press inside the game's hitRect swaps in the
 * pressed arrow image and sets pressed. A release inside the rect while pressed plays a click and
 * calls the game listener's onArrowClick. Release or cancel restores the normal image and clears
 * pressed. Every event returns true, so the view keeps getting the rest of each gesture.
 */
package com.tortara.slhclient.minigame;

import android.view.MotionEvent;
import android.view.SoundEffectConstants;
import android.view.View;
import android.widget.ImageView;

import com.tortara.slhclient.R;

class ArrowTouchListener implements View.OnTouchListener {
    boolean pressed;
    final RouletteMiniGame game;
    final int offset;

    ArrowTouchListener(RouletteMiniGame game, int offset) {
        this.game = game;
        this.offset = offset;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Until the game has set both hitRect and the arrow view, events are consumed and ignored.
        if (game.hitRect == null || game.arrowStartView == null) {
            return true;
        }

        int x = (int) event.getX();
        // Adding offset maps the touch y into the coordinate space of hitRect, for example a touch
        // at y 30 with offset 120 is tested at 150.
        int y = (int) event.getY() + offset;



        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (game.hitRect.contains(x, y)) {
                    ((ImageView) game.arrowStartView).setImageDrawable(game.getGameView().getResources().getDrawable(R.drawable.slh_event_roulette_arrow_start_pressed));
                    pressed = true;
                }
                // Returns early so the pressed image stays until an up or cancel event arrives.
                return true;

            case MotionEvent.ACTION_UP:
                // A click needs both the press and the release inside the rect. Dragging out and
                // releasing gives no click, though the image is still reset below.
                if (pressed && game.hitRect.contains(x, y)) {
                    game.arrowStartView.playSoundEffect(SoundEffectConstants.CLICK);
                    if (game.listener != null) {
                        game.listener.onArrowClick();
                    }
                }
                break;

            case MotionEvent.ACTION_CANCEL:
                break;

            default:
                // Move and other actions are consumed without change, so leaving the rect mid-drag
                // does not unpress the image.
                return true;
        }

        ((ImageView) game.arrowStartView).setImageDrawable(game.getGameView().getResources().getDrawable(R.drawable.slh_event_roulette_arrow_start));
        pressed = false;

        return true;
    }
}
