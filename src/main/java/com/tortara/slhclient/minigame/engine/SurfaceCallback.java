/*
 * Links GameView's resume and pause to the surface lifecycle. Size and format changes are ignored,
 * so a resized surface keeps its current running state.
 */
package com.tortara.slhclient.minigame.engine;

import android.view.SurfaceHolder;

/**
 * 서피스 콜백. 서피스가 생성되면 GameView를 재개하고, 소멸되면 정지시킨다.
 */
class SurfaceCallback implements SurfaceHolder.Callback {

    final GameView view;

    SurfaceCallback(GameView view)
    {
        this.view = view;
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        view.resume();
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        view.pause();
    }
}
