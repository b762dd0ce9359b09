package com.brareno.ui.activity;

import android.view.View;

/**************************************
 * 내가 보낸 메세지 Tag 정보
 * CommonTag 상속
 **************************************/
class MeTag extends CommonTag {

    final PPMessageList list;

    MeTag(PPMessageList list, View view) {
        super(list, view);
        this.list = list;
    }
}
