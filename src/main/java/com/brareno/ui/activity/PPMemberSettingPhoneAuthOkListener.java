/*
 * Click handler for the phone number screen's OK button. It trims the number, ignores an empty
 * entry without any feedback, and shows the loading splash before PPCore sends the auth SMS.
 */
package com.brareno.ui.activity;

import android.view.View;

import com.brareno.core.internal.PPCore;

/** Sends the auth SMS to the number entered; the callback opens the confirm screen. */
class PPMemberSettingPhoneAuthOkListener implements View.OnClickListener {

    final PPMemberSettingPhoneAuth activity;

    PPMemberSettingPhoneAuthOkListener(PPMemberSettingPhoneAuth activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String phone = activity.editPhoneNumber.getEdit().getText().toString().trim();
        if (phone.length() == 0) {
            return;
        }
        activity.showLoadingSplash();
        PPCore.getInstance().sendPhoneAuthSms(new PPMemberSettingPhoneAuthSmsCallback(this, phone), phone);
    }
}
