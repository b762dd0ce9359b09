/*
 * Adapts a score-board event period to the section-button contract. The period serial becomes the
 * button tag, the label is a string resource looked up by the period name, and the period itself
 * reports whether it starts selected.
 */
package com.brareno.ui.activity;

import com.brareno.core.model.ScoreBoardEventPeriod;

class PPLeaderBoard$PerioidSectionItem implements PPLeaderBoard$SectionItem {
    final PPLeaderBoard leaderBoard;
    public PPLeaderBoard$PerioidSectionItem(PPLeaderBoard leaderBoard, ScoreBoardEventPeriod period) {
        this.leaderBoard = leaderBoard;
        this.period = period;
    }

    ScoreBoardEventPeriod period;

    @Override
    public long getTag() {
        return this.period.getPeriodSrl();
    }

    @Override
    public String getTitle() {
        return leaderBoard.getPeriodText(this.period.getPeriodName());
    }

    @Override
    public boolean isDefault() {
        return this.period.isDefault();
    }

}
