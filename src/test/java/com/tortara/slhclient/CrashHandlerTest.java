/*
 * Checks the uncaught-exception handler that is the thread default once MainApp exists: a crash
 * given to it is first written to the log with its full stack trace, then passed on to whatever
 * handler MainApp.defaultExceptionHandler holds at that moment.
 */
package com.tortara.slhclient;

import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.util.concurrent.atomic.AtomicReference;

/**
 * The app's crash handler, as MainApp installs it: the stack trace is logged, then the handler
 * that was there before gets the crash.
 */
@RunWith(RobolectricTestRunner.class)
public class CrashHandlerTest {

    @Test
    public void aCrashIsLoggedThenHandedToThePreviousHandler() {
        MainApp app = (MainApp) RuntimeEnvironment.getApplication();
        final AtomicReference<Throwable> handed = new AtomicReference<>();
        // The recorder is swapped in after the handler was installed, so the assertion below only
        // holds if the handler reads this field when a crash arrives.
        app.defaultExceptionHandler = (thread, ex) -> handed.set(ex);
        Thread.UncaughtExceptionHandler installed = Thread.getDefaultUncaughtExceptionHandler();
        IllegalStateException crash = new IllegalStateException("boom");

        // Called directly on the current thread, so the test thread goes on and no real crash
        // takes place.
        installed.uncaughtException(Thread.currentThread(), crash);

        assertSame(crash, handed.get());
        boolean logged = false;
        for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
            // Both parts must be in one message: the exception's own line and a frame naming this
            // class, where the exception was created. Together they show that the whole stack
            // trace was logged, not just the exception's message.
            logged |= item.msg != null && item.msg.contains("IllegalStateException: boom")
                    && item.msg.contains("CrashHandlerTest");
        }
        assertTrue("stack trace not logged", logged);
    }
}
