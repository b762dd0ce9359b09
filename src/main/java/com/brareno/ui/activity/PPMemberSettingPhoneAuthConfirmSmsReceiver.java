/*
 * Watches incoming SMS while the confirm screen is alive and copies an auth code into its code
 * field. It rebuilds SmsMessage objects from the "pdus" extra and searches only the first message
 * body for a fixed marker. It then takes the four characters right after that marker. Any
 * exception during extraction is logged, and the field is left unchanged.
 */
package com.brareno.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.telephony.SmsMessage;

import com.brareno.core.internal.util.PPLog;
import com.brareno.ui.R;
import com.brareno.ui.widget.PPDialogEditItem;

class PPMemberSettingPhoneAuthConfirmSmsReceiver extends BroadcastReceiver {

    final PPMemberSettingPhoneAuthConfirm activity;

    PPMemberSettingPhoneAuthConfirmSmsReceiver(PPMemberSettingPhoneAuthConfirm activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // The action is compared with the activity's constant, so any other broadcast that reaches
        // this receiver is ignored.
        if (intent.getAction() != null && intent.getAction().equals(activity.PHONE_AUTH_SMS_RECEIVER)) {
            Bundle bundle = intent.getExtras();
            Object[] pdus = (Object[]) bundle.get("pdus");
            SmsMessage[] messages = new SmsMessage[pdus.length];
            int length = pdus.length;
            for (int i = 0; i < length; i++) {
                // Each PDU becomes one message, but only the first is read below, so a code is
                // found only if it sits in the first part.
                messages[i] = SmsMessage.createFromPdu((byte[]) pdus[i]);
            }

            String strMsg = messages[0].getMessageBody().toString();
            String number = "";
            try {
                // the auth code is the 4 characters following the marker
                String identification = "인증번호: ";
                int identificationPos = strMsg.indexOf(identification);
                if (-1 != identificationPos) {
                    // The marker is 6 characters long; if it starts at index 5, the code is taken
                    // from indices 11 to 14 (end 15 exclusive). Fewer than four characters after
                    // the marker throw an index exception, which the catch below handles.
                    number = strMsg.substring(identificationPos + identification.length(), identificationPos + identification.length() + 4);
                }

                // An empty result means the marker was not found, and the field is left untouched.
                if (number.length() != 0) {
                    // The view is looked up again here; the null check skips the update if the
                    // layout has no such view.
                    PPDialogEditItem editAuthNumber = (PPDialogEditItem) activity.findViewById(R.id.pp_auth_number);
                    if (null != editAuthNumber) {
                        editAuthNumber.getEdit().setText(number);
                    }
                }
            } catch (Exception e) {
                PPLog.d("pplus", "smsBroadcastReceiver Exception : " + e.toString());
            }

        }
    }

}
