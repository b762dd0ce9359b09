/*
 * ViewPager that can advance on its own every 5 seconds, wrapping from the last page back to the
 * first, and can refuse user swipes. setSliderOnOff(true) builds a new Timer and SliderTask and
 * schedules the task. Each tick goes from SliderTask through SliderTaskRunnable to slideToNext.
 * Turning it off cancels the Timer. The scrollable flag blocks touch handling but not programmatic
 * page changes.
 */
package com.tortara.slhclient.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

import java.util.Timer;
import java.util.TimerTask;

public class SliderViewPager extends ViewPager {

    /**
     * Replaced together with sliderTask on each start; a cancelled Timer cannot take new tasks,
     * and a TimerTask cannot be scheduled twice.
     */
    Timer timer;
    TimerTask sliderTask;
    boolean scrollable = true;

    public SliderViewPager(Context context) {
        super(context);
    }

    public SliderViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private void startTimer() {
        // Stops any earlier Timer first, so two timers never advance the pager at once.
        if ( timer != null ) setSliderOnOff(false);

        timer = new Timer();
        sliderTask = new SliderTask(this);
    }

    /**
     * Example: with 3 pages and current item 2, nextIndex becomes 3, which is at least 3, so the
     * pager returns to 0. The adapter must be set, or getAdapter() throws.
     */
    final void slideToNext() {
        int nextIndex = getCurrentItem();

        if ( ++nextIndex >= getAdapter().getCount() ) setCurrentItem(0);
        else setCurrentItem(nextIndex);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // When scrollable is false, both touch methods return false and swipes are ignored;
        // slideToNext and setCurrentItem still move the pager.
        return scrollable && super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return scrollable && super.onTouchEvent(ev);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public void setSliderOnOff(boolean isOn) {
        if ( isOn ) {
            startTimer();
            // First tick after 5000 ms, then one every 5000 ms.
            timer.schedule(sliderTask, 5000, 5000);
        } else {
            if ( timer != null ) {
                // cancel stops future ticks and purge drops the cancelled task. The field keeps
                // the dead Timer, which the next start cancels again and then replaces.
                timer.cancel();
                timer.purge();
            }
        }
    }
}
