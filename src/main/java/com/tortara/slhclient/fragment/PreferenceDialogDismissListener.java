/*
 * Dialog button listener that forwards to the static PreferenceFragment.onDialogDismissed. Because
 * it needs no fragment, getInstance returns a single shared instance.
 */
package com.tortara.slhclient.fragment;

import android.content.DialogInterface;

final class PreferenceDialogDismissListener implements DialogInterface.OnClickListener {
    private static final PreferenceDialogDismissListener INSTANCE = new PreferenceDialogDismissListener();

    private PreferenceDialogDismissListener() {
    }

    public static DialogInterface.OnClickListener getInstance() {
        return INSTANCE;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        PreferenceFragment.onDialogDismissed(dialog, which);
    }
}
