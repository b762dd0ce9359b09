package com.igaworks.adbrix.cpe;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.widget.Toast;

import com.igaworks.adbrix.ui.ActivityHelper;

/**
 * Shows a campaign message on the main thread: as a toast kept up for duration milliseconds, or,
 * with no duration, as a dialog with an OK button over the session's Activity.
 */
class ConfirmDialog {

    final AdBrixRequester tracker;

    ConfirmDialog(AdBrixRequester tracker) {
        this.tracker = tracker;
    }

    void show(Context context, long duration, String message) {
        Activity activity = context instanceof Activity ? (Activity) context : ActivityHelper.getActivity();
        if (duration <= 0 && activity != null) {
            new AlertDialog.Builder(activity).setMessage(message)
                    .setPositiveButton(android.R.string.ok, new DismissClickListener(this)).show();
            return;
        }
        Toast toast = Toast.makeText(context, message, Toast.LENGTH_SHORT);
        if (duration > 0) {
            new ToastCountdownTimer(tracker, duration, 2000, toast).start();
        } else {
            toast.show();
        }
    }
}
