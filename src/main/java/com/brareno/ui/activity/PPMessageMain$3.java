package com.brareno.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.brareno.core.model.Friend;

/** A friend row opens the conversation with that friend. */
class PPMessageMain$3 implements AdapterView.OnItemClickListener {
    final PPMessageMain activity;

    PPMessageMain$3(PPMessageMain activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if (position >= activity.frndsAdapter.getItemCount()) {
            return;
        }
        Friend friend = activity.frndsAdapter.get(position).getFrnd();
        Intent intent = new Intent(activity, PPMessageList.class);
        intent.putExtra("MEMBER_ID", friend.getMemberId());
        intent.putExtra("MEMBER_NAME", friend.getNickname());
        activity.startActivityForResult(intent, 1123777);
    }
}
