/*
 * Holds the fixed fields for one list row, either a date header or a message.
 */
package com.brareno.ui.activity;

class MessageItem {
    final MessageType type;
    final CharSequence name;
    final CharSequence from;
    final CharSequence date;
    final CharSequence message;

    /**
     * Date header item: only the date is set, and name, sender and message stay null.
     */
    MessageItem(CharSequence date) {
        this.type = MessageType.DATE;
        this.name = null;
        this.from = null;
        this.date = date;
        this.message = null;
    }

    MessageItem(boolean isMe, CharSequence name, CharSequence message, CharSequence date,
                CharSequence from) {
        // isMe picks BYME, otherwise BYFRIEND; the last argument becomes the from field.
        this.type = (isMe) ? MessageType.BYME : MessageType.BYFRIEND;
        this.name = name;
        this.from = from;
        this.date = date;
        this.message = message;
    }
}
