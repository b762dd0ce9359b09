/*
 * Wraps the manager's runPending as a Runnable for a thread or executor.
 */
package com.igaworks.tracking;

class PendingTask implements Runnable {
    final ADBrixManager manager;

    PendingTask(ADBrixManager manager) {
        this.manager = manager;
    }

    @Override
    public void run() {
        manager.runPending();
    }
}
