/*
 * Wraps one Ranker as a leaderboard row. It adds an icon that loads from the profile URL, using
 * the activity's loading and default drawables. Two local flags record friend actions made from
 * this screen, so the row shows them before fresh server data arrives.
 */
package com.brareno.ui.activity;

import android.content.Context;

import com.brareno.core.model.Ranker;
import com.brareno.core.model.YN;
import com.brareno.ui.widget.image.PPImage;
import com.brareno.ui.widget.image.PPUrlImage;

class PPLeaderBoard$RankingMember implements PPLeaderBoard$PPLB {
    final PPLeaderBoard leaderBoard;

    Ranker ranker;
    boolean isFriendRequested = false;
    boolean isDoneFriend = false;
    PPImage icon;
    String unit;

    public PPLeaderBoard$RankingMember(PPLeaderBoard leaderBoard, Ranker ranker, String unit) {
        this.leaderBoard = leaderBoard;
        this.ranker = ranker;
        this.icon = new PPUrlImage(leaderBoard.loadingIcon, leaderBoard.defaultIcon, ranker.getProfileImgUrl());
        this.unit = unit;
    }

    @Override
    public CharSequence getBottomString(Context context) {
        // The formatted score and the unit are joined with no space, e.g. "1200" and "pt" give
        // "1200pt".
        return ranker.getScoreFmt() + unit;
    }

    @Override
    public PPImage getIcon() {
        return icon;
    }

    @Override
    public String getPoint() {
        return ranker.getScoreFmt();
    }

    @Override
    public long getRanking() {

        return ranker.getRanking();
    }

    @Override
    public CharSequence getTopString() {
        return ranker.getNickname();
    }

    public boolean isFriend() {
        // A row counts as a friend when the server marks it so or when the friend screen reported
        // the request completed.
        return ranker.getFriendYn() == YN.Y || isDoneFriend;
    }

    public boolean isFriendRequested() {
        return isFriendRequested;
    }

    public boolean isMe() {
        // Compared with the activity's loggedInMemberId, which init leaves at -1 unless a member
        // is logged in.
        return ranker.getMemberId() == leaderBoard.loggedInMemberId;
    }

    /**
     * Set from setGlobalList and onActivityResult when a friend request was sent from the
     * friend-info screen.
     */
    public void setFriendRequested(boolean requested) {
        isFriendRequested = requested;
    }

    public void setIsDoneFriend(boolean isDoneFriend) {
        this.isDoneFriend = isDoneFriend;
    }

    public Ranker getRanker() {
        return ranker;
    }

    public String getUnit() {
        return unit;
    }

}
