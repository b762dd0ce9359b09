/*
 * Row contract for leaderboard entries: score text, rank, and the friend and self flags the
 * adapter uses for styling and badges.
 */
package com.brareno.ui.activity;

import com.brareno.ui.widget.PPCommonBaseItem;

interface PPLeaderBoard$PPLB extends PPCommonBaseItem {
    String getPoint();

    long getRanking();

    boolean isFriend();

    boolean isFriendRequested();

    boolean isMe();
}
