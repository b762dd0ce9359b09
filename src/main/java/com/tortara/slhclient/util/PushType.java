/*
 * Push categories with integer codes. fromCode indexes values() by position, so 0 to 2 map to
 * their types and any other code gives UNKNOWN.
 */
package com.tortara.slhclient.util;

public enum PushType {
    EVENT(0),
    LOGIN(1),
    ADVICE(2),
    UNKNOWN(-1);

    final int code;

    PushType(int code) {
        this.code = code;
    }

    public static PushType fromCode(int code) {
        PushType[] types = values();
        return code >= 0 && code < types.length ? types[code] : UNKNOWN;
    }

}
