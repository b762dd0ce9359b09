package com.tortara.slhclient.minigame.engine;

public class RunnableTask extends TimedTask {
    public RunnableTask(Runnable action) {
        this.action = action;
    }

    Runnable action;

    /**
     * The launcher may make periodic calls to this method.
     *
     * @return returns true if the launcher should continue to schedule this task, false if no longer required.
     */
    @Override
    protected boolean update() {
        // Runs once on the first update and always finishes. A null action just finishes.
        if (null != action) {
            action.run();
        }

        return false;
    }
}
