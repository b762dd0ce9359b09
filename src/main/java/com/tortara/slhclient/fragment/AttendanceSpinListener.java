/*
 * Bridges mini-game events to AttendanceFragment by reading and writing its canApply, promotion
 * and transactions fields and by pushing true or false into its stateSubject. An arrow press
 * clears canApply, so further presses do nothing until onStop sets it again.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.minigame.GameEventListener;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;

class AttendanceSpinListener implements GameEventListener {
    final AttendanceFragment fragment;

    AttendanceSpinListener(AttendanceFragment attendancefragment) {
        this.fragment = attendancefragment;
    }

    @Override // com.tortara.slhclient.minigame.GameEventListener
    public void onStart() {
        LogUtils.logDebug(AttendanceFragment.TAG, "onSpinStarted");
    }

    @Override // com.tortara.slhclient.minigame.GameEventListener
    public void onStop() {
        LogUtils.logDebug(AttendanceFragment.TAG, "onSpinFinished");
        // Hides the game and re-arms the arrow before the result dialog. That dialog, tagged
        // DIALOG_APPLY, is shown only when transactions is set.
        this.fragment.setGameVisible(false);
        this.fragment.canApply = true;
        if (this.fragment.transactions != null) {
            AppUtils.showDialogFragment(this.fragment, this.fragment.transactions.getDisplayInfo().getTitle(), this.fragment.transactions.getDisplayInfo().getDesc(), "DIALOG_APPLY");
        }
    }

    @Override // com.tortara.slhclient.minigame.GameEventListener
    public void onArrowClick() {
        LogUtils.logDebug(AttendanceFragment.TAG, "onStartButtonPressed");
        // Acts only when a promotion is loaded and canApply is set. A promotion that is no longer
        // applicable gets the already-used dialog instead of a true on stateSubject.
        if (this.fragment.promotion != null && this.fragment.canApply) {
            this.fragment.canApply = false;
            if (this.fragment.promotion != null) {
                if (!this.fragment.promotion.isApplicable()) {
                    AppUtils.showDialogFragment(this.fragment, "", "오늘은 이미\n룰렛을 돌리셨습니다.\n\n내일 다시! 도전하세요.", "DIALOG_ALREADY_USED");
                } else {
                    this.fragment.stateSubject.onNext(true);
                }
            }
        }
    }

    @Override // com.tortara.slhclient.minigame.GameEventListener
    public void onReset() {
        LogUtils.logDebug(AttendanceFragment.TAG, "onStopButtonPressed");
        this.fragment.stateSubject.onNext(false);
    }
}
