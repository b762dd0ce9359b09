package com.tortara.slhclient.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.concurrent.TimeUnit;

import rx.observers.TestSubscriber;

/**
 * The recommend and exchange lists load on the timer's first tick: it comes once the screen
 * resumes, and ticks stay hidden while it is paused.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class RefreshTimerTest {

    @Test
    public void firstTickComesOnResumeAndPauseHidesTicks() {
        RefreshTimer timer = new RefreshTimer(0, 50, TimeUnit.MILLISECONDS);
        TestSubscriber<Long> ticks = new TestSubscriber<>();
        timer.observeTicks().subscribe(ticks);

        timer.resume();
        ticks.awaitValueCount(1, 2, TimeUnit.SECONDS);
        assertEquals(Long.valueOf(-1), ticks.getOnNextEvents().get(0));

        timer.pause();
        ticks.awaitTerminalEvent(20, TimeUnit.MILLISECONDS);
        int seen = ticks.getOnNextEvents().size();
        ticks.awaitTerminalEvent(200, TimeUnit.MILLISECONDS);
        assertEquals(seen, ticks.getOnNextEvents().size());
        ticks.unsubscribe();
    }
}
