/*
 * Runnable that asks the view to start its game thread when run.
 */
package com.tortara.slhclient.minigame.engine;

class ViewUpdater implements Runnable {

    final GameView view;

    ViewUpdater(GameView view)
    {
        this.view = view;
    }

    @Override
    public void run() {
        view.startThread();
    }
}
