/*
 * Declares a single callback that receives an Android Context.
 */
package com.igaworks.callback;

import android.content.Context;

public interface ContextCallback {
    void onCall(Context context);
}
