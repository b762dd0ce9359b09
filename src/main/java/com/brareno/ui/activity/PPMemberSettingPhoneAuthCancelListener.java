/*
 * Click handler for the phone number screen's cancel button.
 */
package com.brareno.ui.activity;

import android.app.Activity;
import android.view.View;

/** Leaves the phone number screen without a change. */
class PPMemberSettingPhoneAuthCancelListener implements View.OnClickListener {

    final PPMemberSettingPhoneAuth activity;

    PPMemberSettingPhoneAuthCancelListener(PPMemberSettingPhoneAuth activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // The result has to be set before finish, or the caller's onActivityResult would not
        // receive RESULT_CANCELED.
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
