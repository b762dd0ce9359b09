/*
 * Dialog button listener for the logout confirmation. The dialog and the index of the pressed
 * button are passed unchanged to PreferenceFragment.onLogoutConfirmed, which decides what each
 * button does.
 */
package com.tortara.slhclient.fragment;

import android.content.DialogInterface;

final class PreferenceDialogClickListener implements DialogInterface.OnClickListener {
    private final PreferenceFragment fragment;

    private PreferenceDialogClickListener(PreferenceFragment fragment) {
        this.fragment = fragment;
    }

    public static DialogInterface.OnClickListener create(PreferenceFragment fragment) {
        return new PreferenceDialogClickListener(fragment);
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.onLogoutConfirmed(dialog, which);
    }
}
