package com.brareno.ui.activity;

import com.brareno.core.model.Friend;
import com.brareno.ui.widget.PPCommonBaseAdapter;
import com.brareno.ui.widget.PPFriendItem;
import com.brareno.ui.widget.PPListAdapter;

import java.util.List;

/**
 * Appends each further page of friends. Every row shares the activity's loading and default icons.
 */
class PPMessageMain$1$1$1 extends PPListAdapter<PPFriendItem>.MoreApiCallback<Friend> {
  final PPMessageMain$1$1 outer;

  PPMessageMain$1$1$1(PPMessageMain$1$1 outer, PPCommonBaseAdapter adapter) {
    // The qualified superclass call binds this inner callback to the given adapter.
    adapter.super();
    this.outer = outer;
  }

  @Override
  public void addItem(List<Friend> list) {
    PPMessageMain activity = outer.this$1.this$0;
    for (Friend f : list)
      activity.frndsAdapter.add(new PPFriendItem(f, activity.loadingIcon, activity.defaultIcon));
  }
}
