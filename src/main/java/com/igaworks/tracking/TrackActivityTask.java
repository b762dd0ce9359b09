/*
 * Defers adding one activity. When run, it passes its four strings and the context, in constructor
 * order, to the manager's addActivity, so that call happens on whichever thread runs the task.
 */
package com.igaworks.tracking;

import android.content.Context;

class TrackActivityTask implements Runnable {
    final ADBrixManager manager;
    private final String firstValue;
    private final String secondValue;
    private final String thirdValue;
    private final String fourthValue;
    private final Context context;

    TrackActivityTask(ADBrixManager manager, String firstValue, String secondValue, String thirdValue, String fourthValue,
            Context context) {
        this.manager = manager;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
        this.thirdValue = thirdValue;
        this.fourthValue = fourthValue;
        this.context = context;
    }

    @Override
    public void run() {
        manager.addActivity(firstValue, secondValue, thirdValue, fourthValue, context);
    }
}
