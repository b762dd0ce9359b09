/*
 * Receives the tag of a tapped section button so the leaderboard can switch what it shows.
 */
package com.brareno.ui.activity;

interface PPLeaderBoard$BtnSelectProcessor {
    void process(long periodSrl);
}
