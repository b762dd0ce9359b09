/*
 * Starts viral tracking once per process: a single instance with a started flag, and starting only
 * writes a log line.
 */
package com.igaworks.adbrix.viral;

import android.content.Context;

import com.igaworks.session.Logger;

/**
 * Viral (invitation) tracking, started once a schedule is known.
 */
public class ViralManager {

    private static ViralManager instance;
    private boolean started;

    /**
     * The context is not used; every call returns the same instance.
     */
    public static synchronized ViralManager getInstance(Context context) {
        if (instance == null) {
            instance = new ViralManager();
        }
        return instance;
    }

    public synchronized void start(Context context) {
        // The flag makes any later start call a no-op, so the log line appears once.
        if (!started) {
            started = true;
            Logger.log(context, "IGAW_QA", "viral tracking started", 3);
        }
    }
}
