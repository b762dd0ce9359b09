/*
 * Calls the manager's initialize and then restore with the same context. Only a failure in restore
 * is caught and printed; an exception from initialize ends the task.
 */
package com.igaworks.tracking;

import android.content.Context;

class RestoreTask implements Runnable {
    final ADBrixManager manager;
    private final Context context;

    RestoreTask(ADBrixManager manager, Context context) {
        this.manager = manager;
        this.context = context;
    }

    @Override
    public void run() {
        manager.initialize(context);
        try {
            manager.restore(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
