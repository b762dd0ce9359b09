/*
 * Dismisses whichever dialog was clicked, whatever the button index; onClick does not use the
 * stored ConfirmDialog.
 */
package com.igaworks.adbrix.cpe;

import android.content.DialogInterface;

class DismissClickListener implements DialogInterface.OnClickListener
{

    DismissClickListener(ConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialoginterface, int i)
    {
        dialoginterface.dismiss();
    }

    final ConfirmDialog dialog;
}
