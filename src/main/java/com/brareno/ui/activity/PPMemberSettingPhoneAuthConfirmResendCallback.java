/*
 * Handles the reply to a resend request started by the confirm screen's retry listener, and
 * reaches the activity through listener.activity. A JSON reply whose "value" is true clears the
 * typed code and restarts the countdown. A false value, a reply that can't be parsed, or a request
 * error shows the generic error dialog.
 */
package com.brareno.ui.activity;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.util.PPLog;

import org.json.JSONException;
import org.json.JSONObject;

class PPMemberSettingPhoneAuthConfirmResendCallback extends ApiCallbackAdapter<String> {

    final PPMemberSettingPhoneAuthConfirmRetryListener listener;

    PPMemberSettingPhoneAuthConfirmResendCallback(PPMemberSettingPhoneAuthConfirmRetryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onSuccess(String value) {
        // The progress dialog is removed before any branch runs, so it never stays up after a
        // reply.
        listener.activity.removeDialog(listener.activity.DIAG_PROGRESS);
        // A null reply only closes the progress dialog; no error dialog is shown.
        if (value != null) {
            try {
                JSONObject jsonObject = new JSONObject(value);
                // getBoolean throws JSONException if the key is missing or not a boolean, which
                // ends in the catch below.
                boolean result = jsonObject.getBoolean("value");
                if (result) {
                    // Clears any code typed for the previous SMS before the new countdown starts.
                    listener.activity.editAuthNumber.getEdit().setText("");
                    listener.activity.startTimer();
                } else {
                    PPLog.d("failed to send messsge.");
                    listener.activity.showDialog(listener.activity.DIAG_ERROR);
                }
            } catch (JSONException e) {
                PPLog.e("sendSms Error ", e);
                listener.activity.showDialog(listener.activity.DIAG_ERROR);
            }
        }
    }

    @Override
    public void onError(Throwable e) {
        listener.activity.removeDialog(listener.activity.DIAG_PROGRESS);
        listener.activity.showDialog(listener.activity.DIAG_ERROR);
        PPLog.e("send sms request_api err ", e);
    }
}
