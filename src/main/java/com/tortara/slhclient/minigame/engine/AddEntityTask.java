/*
 * Runnable that adds a timed task to the view's pending task list and then marks that task as
 * running on the same view.
 */
package com.tortara.slhclient.minigame.engine;

class AddEntityTask implements Runnable {

    final GameView view;
    final TimedTask entity;

    AddEntityTask(GameView view, TimedTask entity)
    {
        this.view = view;
        this.entity = entity;
    }

    @Override
    public void run() {
        view.pendingTasks.add(entity);
        view.markRunning(entity);
    }
}
