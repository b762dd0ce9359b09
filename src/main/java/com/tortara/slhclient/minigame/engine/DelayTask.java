package com.tortara.slhclient.minigame.engine;

public class DelayTask extends TimedTask {
    public DelayTask(long milli) {
        // Milliseconds to seconds, so 500 gives 0.5.
        durationSeconds = (float)milli / 1000f;
    }

    float durationSeconds;

    /**
     * The launcher may make periodic calls to this method.
     *
     * @return returns true if the launcher should continue to schedule this task, false if no longer required.
     */
    @Override
    protected boolean update() {
        // Finishes on the first update at or after the delay.
        return (getElapsedSeconds() < durationSeconds);
    }
}
