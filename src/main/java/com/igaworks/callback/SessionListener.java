/*
 * Declares session start and end callbacks; end comes both with and without a Context.
 */
package com.igaworks.callback;

import android.content.Context;

public interface SessionListener {
    void onStart(Context context);

    void onEnd();

    void onEnd(Context context);
}
