/*
 * Adapts a family board to the section-button contract: the board serial becomes the button tag
 * and the board name the label.
 */
package com.brareno.ui.activity;

import com.brareno.core.model.Leaderboard;

class PPLeaderBoard$FamilySectionItem implements PPLeaderBoard$SectionItem {
    final PPLeaderBoard leaderBoard;

    Leaderboard.FamilyBoard board;
    long curBoardSrl;

    public PPLeaderBoard$FamilySectionItem(PPLeaderBoard leaderBoard, Leaderboard.FamilyBoard board, long curBoardSrl) {
        this.leaderBoard = leaderBoard;
        this.board = board;
        this.curBoardSrl = curBoardSrl;
    }

    @Override
    public long getTag() {
        return this.board.getBoardSrl();
    }

    @Override
    public String getTitle() {
        return this.board.getBoardName();
    }

    @Override
    public boolean isDefault() {
        // Selected at start only when this board's serial equals the board serial the activity
        // held when the item was built; that value is a copied long, so later changes to boardSrl
        // do not affect it.
        return this.board.getBoardSrl() == this.curBoardSrl;
    }

}
