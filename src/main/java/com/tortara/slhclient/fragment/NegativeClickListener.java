/*
 * Click listener that bindButtons puts on the Cancel button. Each tap calls the dialog's
 * onPositiveClick, which reports result 1 through dismissWithResult.
 */
package com.tortara.slhclient.fragment;

import android.view.View;

final class NegativeClickListener implements View.OnClickListener {

    private final ConfirmDialogFragment dialog;

    private NegativeClickListener(ConfirmDialogFragment dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ConfirmDialogFragment dialog) {
        return new NegativeClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onPositiveClick(v);
    }

}
