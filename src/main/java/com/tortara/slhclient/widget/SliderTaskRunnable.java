/*
 * Runnable posted to the slider's message queue; it calls SliderTask.advance, which moves the
 * pager one page on the UI thread.
 */
package com.tortara.slhclient.widget;

final class SliderTaskRunnable
        implements Runnable {
    private final SliderTask task;

    private SliderTaskRunnable(SliderTask task) {
        this.task = task;
    }

    /**
     * Creates a fresh runnable for every timer tick.
     */
    public static Runnable wrap(SliderTask sliderTask) {

        return new SliderTaskRunnable(sliderTask);
    }

    public void run() {
        task.advance();
    }
}
