/*
 * Runs child tasks one after another as a single task. Starting the sequence resets it to the
 * first child and starts that child's timer. Each update ticks only the current child. When that
 * child finishes, it is stopped and the next one started, and the sequence ends after the last
 * child.
 */
package com.tortara.slhclient.minigame.engine;

import java.util.ArrayList;

public class SequenceTask extends TimedTask {
    private ArrayList<TimedTask> tasks = new ArrayList<TimedTask>();
    private int index = 0;

    @Override
    protected void setRunning(boolean r) {
        super.setRunning(r);

        if (r && !tasks.isEmpty()) {
            index = 0;
            // Restarting the sequence restarts from the first child, whatever index it had
            // reached.
            tasks.get(index).setRunning(r);
        }
    }

    public SequenceTask add(TimedTask task) {
        tasks.add(task);
        return this;
    }

    @Override
    protected boolean update() {
        if (isStopped()) {
            return false;
        }

        final TimedTask task = tasks.get(index);

        // The next child is started in the same tick its predecessor finished, but its first
        // update comes on the following tick.
        if (!task.update()) {
            task.setRunning(false);
            if (++index >= tasks.size()) {
                return false;
            } else {
                tasks.get(index).setRunning(true);
            }
        }

        return true;
    }
}
