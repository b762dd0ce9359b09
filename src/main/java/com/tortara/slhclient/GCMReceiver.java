package com.tortara.slhclient;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.brareno.ui.PPImpl;
import com.brareno.ui.activity.PPGCMGatewayActivity;
import com.brareno.ui.internal.UIHelper;
import com.tortara.slhclient.pangplus.PPManager;
import com.tortara.slhclient.util.GcmDataUtils;
import com.tortara.slhclient.util.LogUtils;

/**
 * The app's GCM receiver (the platform SDK's GCMRegistrar and its alarms look it up by the
 * com.google.android.c2dm.intent.RECEIVE action in this package).
 * A registration id is handed to the platform's push server. A message carries the platform's
 * extras (gcm_type, gcm_title, gcm_content, gcm_url, gcm_noti_id) and the app's payload in
 * extra_info ({"message_type","save_type","content"}, plus "command_code" for the tap): the payload
 * is stored by GcmDataUtils, and unless its type is switched off in the settings a notification
 * is posted that opens PPGCMGatewayActivity. A local alarm of the platform SDK (registerAlarm)
 * posts its message the same way.
 */
public class GCMReceiver extends BroadcastReceiver {
    private static final String TAG = LogUtils.tagOf(GCMReceiver.class);

    static final String ACTION_REGISTRATION = "com.google.android.c2dm.intent.REGISTRATION";
    static final String ACTION_RECEIVE = "com.google.android.c2dm.intent.RECEIVE";
    static final String ACTION_ALARM = "com.brareno.google.android.gcm.action_alarm";

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (ACTION_REGISTRATION.equals(action)) {
            onRegistered(intent.getStringExtra("registration_id"));
        } else if (ACTION_RECEIVE.equals(action)) {
            onMessage(context, intent);
        } else if (ACTION_ALARM.equals(action)) {
            Intent data = new Intent(intent);
            data.putExtra("gcm_type", PPGCMGatewayActivity.MSGTYPE.ALARM);
            notify(context, context.getApplicationInfo().loadLabel(context.getPackageManager()).toString(),
                    intent.getStringExtra("message"), data, null);
        }
    }

    private void onRegistered(String registrationId) {
        LogUtils.logDebug(TAG, "registered: " + registrationId);
        if (!TextUtils.isEmpty(registrationId) && PPManager.isInitialized() && PPManager.getPP() instanceof PPImpl) {
            // A null callback shows the platform's welcome toast when a member is logged in.
            ((PPImpl) PPManager.getPP()).registerDeviceTokenToPushServer(registrationId, null);
        }
    }

    private void onMessage(Context context, Intent intent) {
        String payload = intent.getStringExtra("extra_info");
        if (payload == null) {
            LogUtils.logError(TAG, "push without extra_info");
            return;
        }
        if (!new GcmDataUtils(context).savePushData(payload)) {
            return;
        }

        // The gateway reads gcm_type as its enum; GCM delivers it as text. FIGHT, the default,
        // opens the app with extra_info.
        Intent data = new Intent(intent);
        Object type = intent.getExtras().get("gcm_type");
        if (!(type instanceof PPGCMGatewayActivity.MSGTYPE)) {
            type = PPGCMGatewayActivity.MSGTYPE.valueOf(type == null || type.toString().isEmpty() ? "FIGHT" : type.toString());
        }
        data.putExtra("gcm_type", (PPGCMGatewayActivity.MSGTYPE) type);
        notify(context, intent.getStringExtra("gcm_title"), intent.getStringExtra("gcm_content"), data,
                intent.getStringExtra("gcm_noti_id"));
    }

    private static void notify(Context context, String title, String content, Intent data, String notiId) {
        Notification notification = UIHelper.generateNotification(context, title, content, data, true);
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.notify(notiId, 0, notification);
    }
}
