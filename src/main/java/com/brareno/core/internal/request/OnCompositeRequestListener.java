package com.brareno.core.internal.request;

import java.util.HashMap;

/**
 * Listener of a composite request: the results by key, or the failure's code and message.
 */
public abstract class OnCompositeRequestListener {
    protected abstract void onNormalProcess(HashMap results);

    protected abstract void onFailProcess(int code, String msg);

    public final void normal(HashMap results) {
        onNormalProcess(results);
    }

    public final void fail(int code, String msg) {
        onFailProcess(code, msg);
    }
}
