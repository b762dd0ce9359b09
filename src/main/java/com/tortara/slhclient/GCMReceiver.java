package com.tortara.slhclient;

import android.content.Context;
import android.content.Intent;

import com.brareno.google.android.gcm.PPGCMReceiver;
import com.tortara.slhclient.util.GcmDataUtils;

/**
 * The app's GCM receiver (the platform SDK's GCMRegistrar and its alarms look it up by the
 * com.google.android.c2dm.intent.RECEIVE action in this package). A message's app payload in
 * extra_info ({"message_type","save_type","content"}) is stored by GcmDataUtils, and unless its type
 * is switched off in the settings the platform SDK's receiver posts the notification; registration
 * ids and the SDK's alarms go to the SDK's receiver as they are.
 */
public class GCMReceiver extends PPGCMReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        if ("com.google.android.c2dm.intent.RECEIVE".equals(intent.getAction())) {
            String payload = intent.getStringExtra("extra_info");
            if (payload != null && !new GcmDataUtils(context).savePushData(payload)) {
                return;
            }
        }
        super.onReceive(context, intent);
    }
}
