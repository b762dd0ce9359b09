/*
 * TimerTask whose run, called on the Timer's background thread, posts a runnable to the slider so
 * the page change happens on the view's UI thread.
 */
package com.tortara.slhclient.widget;

import java.util.TimerTask;

class SliderTask extends TimerTask {
    final SliderViewPager slider;

    SliderTask(SliderViewPager sliderViewPager) {

        slider = sliderViewPager;
    }

    final void advance() {
        slider.slideToNext();
    }

    /**
     * Posting is required because ViewPager must be changed from the UI thread; each tick wraps
     * this task in a new SliderTaskRunnable.
     */
    public void run() {
        slider.post(SliderTaskRunnable.wrap(this));
    }
}
