package com.brareno.ui.activity;

import android.app.Activity;

/**
 * A result callback owned by a screen; response runs on the main thread.
 */
public abstract class Callback<T> {
    protected final Activity activity;

    public Callback(Activity activity) {
        this.activity = activity;
    }

    public abstract void response(T result);
}
