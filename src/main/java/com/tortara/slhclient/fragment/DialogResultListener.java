/*
 * Receives a confirm dialog's int result, along with the request code when the receiver is the
 * dialog's target fragment.
 */
package com.tortara.slhclient.fragment;

import android.support.v4.app.DialogFragment;

public interface DialogResultListener {

    void onDialogResultWithCode(DialogFragment dialog, int result, int requestCode);

    void onDialogResult(DialogFragment dialog, int result);
}
