package com.brareno.ui.activity;

import com.brareno.core.model.Notice;
import com.brareno.ui.widget.PPListAdapter;

import java.util.List;

/**
 * Appends later notice pages. New items start folded.
 */
class PPNoticeList$3$1 extends PPListAdapter<PPNoticeList$PPNoticeItem>.MoreApiCallback<Notice> {
  final PPNoticeList$3 outer;

  PPNoticeList$3$1(PPNoticeList$3 outer, PPNoticeList$NoticeAdapter adapter) {
    adapter.super();
    this.outer = outer;
  }

  @Override
  public void addItem(List<Notice> list) {
    for (Notice n : list)
      outer.this$0.noticeAdapter.add(new PPNoticeList$NoticeItem(n));
  }
}
