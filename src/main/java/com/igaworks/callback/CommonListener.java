/*
 * Declares three callbacks that each take a Context: a request parameter with a flag, a text
 * message, and an event with two strings.
 */
package com.igaworks.callback;

import android.content.Context;

import com.igaworks.core.RequestParameter;

public interface CommonListener {
    void onParameter(Context context, RequestParameter parameter, boolean flag);

    void onMessage(Context context, String message);

    void onEvent(Context context, String first, String second, RequestParameter parameter);
}
