/*
 * Base for time-driven tasks ticked by GameView. setRunning(true) records the start time from
 * GameTimer and then calls onStart, where subclasses capture starting state. update returns true
 * to keep being ticked, and getElapsedSeconds measures time since the last start. Example: started
 * at 1500 ms, elapsed at 4000 ms gives 2.5 seconds.
 */
package com.tortara.slhclient.minigame.engine;

public abstract class TimedTask {

    void setRunning(final boolean r) {
        running = r;

        if (running) {
            startTime = GameTimer.elapsed();
            onStart();
        } else {
            onStop();
        }
    }

    protected void onStart() {
    }

    protected void onStop() {
    }

    protected abstract boolean update();

    public boolean isStopped() { return !running; }

    public float getElapsedSeconds() {
        return ((GameTimer.elapsed() - startTime) / 1000f);
    }

    private boolean running;
    private long startTime;
}
