/*
 * Extends the common listener with one more callback that carries an integer result.
 */
package com.igaworks.callback;

import android.content.Context;

public interface ResultListener extends CommonListener {
    void onResult(Context context, int result);
}
