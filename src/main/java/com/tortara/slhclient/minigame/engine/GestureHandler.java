/*
 * Listener for the view's GestureDetector that forwards confirmed single taps to the attached
 * scene's onTap when a scene is set; double taps and tap-ups keep the default handling.
 */
package com.tortara.slhclient.minigame.engine;

import android.view.GestureDetector;
import android.view.MotionEvent;

/**
 * 제스처 핸들러
 */
class GestureHandler extends GestureDetector.SimpleOnGestureListener {

    final GameView view;

    GestureHandler(GameView gameView) {
        view = gameView;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
               return super.onDoubleTap(e);
    }

    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {

        if(view.adapter != null)
        {
            view.adapter.onTap(e);
        }
        return super.onSingleTapConfirmed(e);
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        return super.onSingleTapUp(e);
    }

}
