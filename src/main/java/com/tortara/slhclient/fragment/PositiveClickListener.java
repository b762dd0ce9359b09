/*
 * Click listener that bindButtons puts on the OK button. Each tap calls the dialog's
 * onNegativeClick, which reports result 0 through dismissWithResult.
 */
package com.tortara.slhclient.fragment;

import android.view.View;

final class PositiveClickListener implements View.OnClickListener {

    private final ConfirmDialogFragment dialog;

    private PositiveClickListener(ConfirmDialogFragment dialog) {
        this.dialog = dialog;
    }

    public static View.OnClickListener create(ConfirmDialogFragment dialog) {
        return new PositiveClickListener(dialog);
    }

    @Override
    public void onClick(View v) {
        dialog.onNegativeClick(v);
    }

}
