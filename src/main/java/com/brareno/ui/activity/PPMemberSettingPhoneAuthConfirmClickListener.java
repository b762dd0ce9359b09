/*
 * Click handler for the auth number screen's confirm button. It reads the trimmed input and the
 * screen's count, which PPMemberSettingPhoneAuthConfirmCounter advances. It then sends the phone
 * number and code to PPCore.confirmPhoneAuth behind a progress dialog. The reply is parsed as
 * JSON, and its value flag decides the outcome.
 */
package com.brareno.ui.activity;

import android.app.Activity;
import android.view.View;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Confirms the auth number entered before the counter ran out: a match ends both phone screens
 * with RESULT_OK, a mismatch or an expired counter shows the no-match dialog.
 */
class PPMemberSettingPhoneAuthConfirmClickListener implements View.OnClickListener {

    final PPMemberSettingPhoneAuthConfirm activity;

    PPMemberSettingPhoneAuthConfirmClickListener(PPMemberSettingPhoneAuthConfirm activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        String authNumber = activity.editAuthNumber.getEdit().getText().toString().trim();
        // Checked before any request. An empty entry, or a count of 180 or more once the counter
        // has run out, reuses the no-match dialog without calling the server.
        if (authNumber.length() == 0 || activity.count >= PPMemberSettingPhoneAuthConfirmCounter.MAX_COUNT) {
            activity.showDialog(activity.DIAG_ERROR_AUTH_NUMBER);
            return;
        }
        activity.showDialog(activity.DIAG_PROGRESS);
        PPCore.getInstance().confirmPhoneAuth(new ApiCallbackAdapter<String>() {
            @Override
            public void onSuccess(String value) {
                activity.removeDialog(activity.DIAG_PROGRESS);
                boolean result = false;
                try {
                    // A null reply, unparsable JSON or a missing value key all count as a
                    // mismatch, not as an error.
                    result = value != null && new JSONObject(value).getBoolean("value");
                } catch (JSONException e) {
                    result = false;
                }
                if (result) {
                    activity.setResult(Activity.RESULT_OK);
                    activity.finish();
                } else {
                    activity.showDialog(activity.DIAG_ERROR_AUTH_NUMBER);
                }
            }

            @Override
            public void onError(Throwable e) {
                activity.removeDialog(activity.DIAG_PROGRESS);
                // Only a failed call gets the generic error dialog, so a server or network failure
                // looks different from a wrong code.
                activity.showDialog(activity.DIAG_ERROR);
            }
        }, activity.phoneNumber, authNumber);
    }
}
