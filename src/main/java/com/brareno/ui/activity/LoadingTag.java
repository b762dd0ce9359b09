/*
 * Holds only a reference to the owning PPMessageList; it stores nothing else.
 */
package com.brareno.ui.activity;

/**************************************
 * 로딩 중 등록될 Tag
 **************************************/
class LoadingTag {
    final PPMessageList list;

    LoadingTag(PPMessageList list) {
        this.list = list;
    }
}
