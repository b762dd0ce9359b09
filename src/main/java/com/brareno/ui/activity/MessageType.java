/*
 * Row kinds: my message, the friend's message, or a date header.
 */
package com.brareno.ui.activity;

enum MessageType {
    BYME, BYFRIEND, DATE
}
