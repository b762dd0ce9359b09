/*
 * Handler that drives the countdown. Each message adds one to the confirm screen's shared count
 * and redraws the remaining time. It reposts itself after DELAY_SEC until the count reaches
 * MAX_COUNT.
 */
package com.brareno.ui.activity;

import android.os.Handler;
import android.os.Message;
import android.widget.TextView;

import com.brareno.ui.R;

import java.util.Locale;

/** Counts the seconds left to enter the auth number, one tick a second, into pp_auth_count. */
class PPMemberSettingPhoneAuthConfirmCounter extends Handler {

    static final int MAX_COUNT = 180;

    final PPMemberSettingPhoneAuthConfirm activity;

    PPMemberSettingPhoneAuthConfirmCounter(PPMemberSettingPhoneAuthConfirm activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        activity.count++;
        // Clamped at zero so the label never goes negative. With a count of 119, left is 61 and
        // the label reads 1:01.
        int left = Math.max(0, MAX_COUNT - activity.count);
        TextView tv = (TextView) activity.findViewById(R.id.pp_auth_count);
        if (tv != null) {
            tv.setText(String.format(Locale.US, "%d:%02d", left / 60, left % 60));
        }
        if (activity.count < MAX_COUNT) {
            sendEmptyMessageDelayed(0, PPMemberSettingPhoneAuthConfirm.DELAY_SEC);
        }
    }
}
