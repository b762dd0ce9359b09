/*
 * Handles the global-ranking response for users who are not logged in. An error goes to the
 * activity's error screen; a successful Scores result fills the global list and the footer, and
 * then the loading splash is removed.
 */
package com.brareno.ui.activity;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.model.Scores;

class PPLeaderBoard$NonLoggedInUserCallback extends ApiCallbackAdapter<Scores> {
    final PPLeaderBoard leaderBoard;

    public PPLeaderBoard$NonLoggedInUserCallback(PPLeaderBoard leaderBoard) {
        this.leaderBoard = leaderBoard;
    }

    @Override
    public void onError(Throwable exception) {
        leaderBoard.gotoError(exception);
    }

    @Override
    public void onSuccess(Scores result) {
        this.leaderBoard.setGlobalScore(result);
        this.leaderBoard.stopLoadingSplash();
    }

}
