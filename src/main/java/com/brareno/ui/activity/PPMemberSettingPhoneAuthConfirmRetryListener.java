package com.brareno.ui.activity;

import android.view.View;

import com.brareno.core.internal.PPCore;

/** Sends the auth SMS again; the callback clears the field and restarts the counter. */
class PPMemberSettingPhoneAuthConfirmRetryListener implements View.OnClickListener {

    final PPMemberSettingPhoneAuthConfirm activity;

    PPMemberSettingPhoneAuthConfirmRetryListener(PPMemberSettingPhoneAuthConfirm activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showDialog(activity.DIAG_PROGRESS);
        PPCore.getInstance().sendPhoneAuthSms(new PPMemberSettingPhoneAuthConfirmResendCallback(this),
                activity.phoneNumber);
    }
}
