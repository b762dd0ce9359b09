/*
 * Static registry holding at most one pending PPCallback per operation key, shared across the
 * process. put ignores a key already present, so the first callback stays until getAndRemove takes
 * it out. A later get for the same key then returns null.
 */
package com.brareno.ui.internal;

import com.brareno.core.PPCallback;

import java.util.HashMap;

public class CallbackManager {
    public final static Integer LOGIN = 1;
    public final static Integer SEND_INVITATION = 2;
    public final static Integer CHECK_USE_SERVER_SMS = 3;
    public final static Integer SHARE_INVITATION = 4;
    public final static Integer OPEN_PROFILE = 5;
    public final static Integer LOGOUT = 6;
    private static HashMap<Integer, PPCallback> methodMap = new HashMap<>();

    public static PPCallback getAndRemove(Integer funcPoint) {
        PPCallback callback = methodMap.get(funcPoint);
        methodMap.remove(funcPoint);
        return callback;
    }

    public static boolean inUse(Integer funcPoint) {
        return methodMap.containsKey(funcPoint);
    }

    public static void put(Integer funcPoint, PPCallback callback) {
        if (!inUse(funcPoint)) {
            methodMap.put(funcPoint, callback);
        }
    }

}
