/*
 * Posted on the fragment's handler by AdDetailTask. When it runs, it resets detailTask so new
 * detail requests are accepted again.
 */
package com.tortara.slhclient.fragment;

final class ClearDetailRunnable implements Runnable {
    private final AdDetailTask task;
    
    private ClearDetailRunnable(AdDetailTask task) {
        this.task = task;
    }
    
    public static Runnable create(AdDetailTask task) {
        return new ClearDetailRunnable(task);
    }
    
    @Override
    public void run() {
        task.clearDetailTask();
    }
}
