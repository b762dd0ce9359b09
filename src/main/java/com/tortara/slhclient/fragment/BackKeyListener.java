package com.tortara.slhclient.fragment;

import android.view.KeyEvent;
import android.view.View;

class BackKeyListener implements View.OnKeyListener {

    final ConfirmDialogFragment dialog;

    BackKeyListener(ConfirmDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Back is consumed and reported as result 1 only when isCancelable() returns true. Otherwise default
        // handling continues.
        if (keyCode == KeyEvent.KEYCODE_BACK && dialog.isCancelable()) {
            dialog.dismissWithResult(1);
            return true;
        }
        return false;
    }

}
