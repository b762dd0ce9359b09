package com.brareno.ui;

import com.brareno.core.internal.model.DeviceUsed;
import com.brareno.core.model.Member;

import java.util.Map;

/**
 * Result callback of the core's login, device and referrer calls. Each call delivers through one
 * of the onSuccess forms; the rest stay no-ops.
 */
public abstract class PPControllerCallBack {

    public void onSuccess(Member loginMember, Map<String, Object> loginMap, boolean isNewSession) {
    }

    public void onSuccess(Map<String, Object> result) {
    }

    public void onSuccess(DeviceUsed deviceUsed) {
    }

    public void onFail(Throwable error) {
    }
}
