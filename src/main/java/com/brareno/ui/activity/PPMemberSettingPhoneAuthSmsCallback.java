/*
 * Handles the reply to the first send-code request, made by the phone entry screen's OK listener.
 * A JSON reply whose "value" is true opens the confirm screen for a result and passes it the
 * number that was sent. A false value, a reply that can't be parsed, or a request error shows the
 * error dialog. Both paths stop the loading splash first.
 */
package com.brareno.ui.activity;

import android.content.Intent;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.util.PPLog;

import org.json.JSONException;
import org.json.JSONObject;

class PPMemberSettingPhoneAuthSmsCallback extends ApiCallbackAdapter<String> {

    final PPMemberSettingPhoneAuthOkListener listener;
    /**
     * The number as it was when the request was made, so later edits to the field don't change
     * what the confirm screen shows.
     */
    final String phoneNumber;

    PPMemberSettingPhoneAuthSmsCallback(PPMemberSettingPhoneAuthOkListener listener, String phoneNumber) {
        this.listener = listener;
        this.phoneNumber = phoneNumber;
    }

    @Override
    public void onSuccess(String value) {
        listener.activity.stopLoadingSplash();
        // A null reply only stops the splash and does nothing more.
        if (value != null) {
            try {
                JSONObject json = new JSONObject(value);
                boolean result = json.getBoolean("value");
                if (result) {
                    // The intent is built from the application context, but it is started from the
                    // activity so that the result reaches the entry screen's onActivityResult.
                    Intent intent = new Intent(listener.activity.getApplicationContext(), PPMemberSettingPhoneAuthConfirm.class);
                    intent.putExtra("phone_number", phoneNumber);
                    // This request code must match the check in onActivityResult, which closes the
                    // entry screen when the confirm screen returns RESULT_OK.
                    listener.activity.startActivityForResult(intent, listener.activity.REQUEST_ACTIVITY_ID);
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
        listener.activity.stopLoadingSplash();
        listener.activity.showDialog(listener.activity.DIAG_ERROR);
        PPLog.e("send sms request_api err ", e);
    }

}
