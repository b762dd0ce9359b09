/*
 * Passes each touch event to the attached scene, if any, then to the view's gesture detector;
 * returning true keeps the rest of the gesture arriving.
 */
package com.tortara.slhclient.minigame.engine;

import android.view.MotionEvent;
import android.view.View;

class TouchHandler implements View.OnTouchListener {

    final GameView view;

    TouchHandler(GameView view)
    {
        this.view = view;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(view.adapter != null)
            view.adapter.onTouch(event);

        view.gestureDetector.onTouchEvent(event);
        return true;
    }
}
