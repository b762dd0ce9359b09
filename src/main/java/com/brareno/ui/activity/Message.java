package com.brareno.ui.activity;

/** Whether the message screens run with inter-app messaging (set when the friend tab opens them). */
final class Message {
    private static volatile boolean msgInterEnabled;

    static void setMsgInterEnabled(boolean enabled) {
        msgInterEnabled = enabled;
    }

    private Message() {
    }
}
