/*
 * Package-private save modes, each carrying a fixed integer code from 0 to 2.
 */
package com.tortara.slhclient.util;

enum SaveType {
    EXCLUDE(0),
    GROUP_COUNT(1),
    SAVE_ALL(2);

    final int code;

    SaveType(int code) {
        this.code = code;
    }

}
