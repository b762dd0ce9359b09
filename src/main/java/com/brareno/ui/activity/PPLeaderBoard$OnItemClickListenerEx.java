/*
 * Routes a row tap in either leaderboard list. A tap on the logged-in user's own row opens the
 * share confirmation dialog. A tap on any other ranking member starts the friend-info screen for a
 * result, passing the member's name, id, friend flags and list position.
 */
package com.brareno.ui.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

public class PPLeaderBoard$OnItemClickListenerEx implements AdapterView.OnItemClickListener {
    final PPLeaderBoard leaderBoard;

    /**
     * Decides which adapter onItemClick reads. It must match the list this listener is attached
     * to, and setWidget sets it that way for each list.
     */
    public boolean isGlobal = false;

    public PPLeaderBoard$OnItemClickListenerEx(PPLeaderBoard leaderBoard) {
        this.leaderBoard = leaderBoard;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int position, long id) {

        PPLeaderBoard$PPLB item = null;

        if (this.isGlobal) {
            item = leaderBoard.adapterGlobal.getItem(position);
        } else {
            item = leaderBoard.adapterFrnd.getItem(position);
        }
        if (item != null) {
            if (item.isMe()) {
                leaderBoard.showDialog(leaderBoard.DIAG_SHARE_SNS);
                return;
            }
        }

        // The tapped object is read again from the parent view, and only RankingMember rows open
        // the friend screen.
        Object obj = parent.getItemAtPosition(position);

        if (obj instanceof PPLeaderBoard$RankingMember) {
            PPLeaderBoard$RankingMember member = (PPLeaderBoard$RankingMember) obj;

            Intent intent = new Intent(leaderBoard.getApplicationContext(), PPFriendInfo.class);
            intent.putExtra("MEMBER_NAME", member.getRanker().getNickname());
            intent.putExtra("MEMBER_ID", member.getRanker().getMemberId());
            // The position goes out with the intent so onActivityResult can find the same global
            // adapter entry again and mark its friend state.
            intent.putExtra("LIST_POSITION", position);
            intent.putExtra("IS_FRIEND", member.isFriend());
            intent.putExtra("IS_FRIEND_REQUESTED", member.isFriendRequested());

            leaderBoard.startActivityForResult(intent, 1124002);
        }
    }
}
