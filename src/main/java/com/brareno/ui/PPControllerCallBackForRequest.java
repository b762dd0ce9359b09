package com.brareno.ui;

import org.json.JSONObject;

/**
 * Callback of the core's request passthrough: the server's whole reply and whether a member was
 * signed in when it was sent.
 */
public interface PPControllerCallBackForRequest {

    void onSuccess(JSONObject reply, boolean signin);

    void onFail(Throwable error);
}
