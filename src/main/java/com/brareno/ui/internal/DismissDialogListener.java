/*
 * Closes whichever dialog it is attached to, whatever button was pressed, and does nothing else.
 */
package com.brareno.ui.internal;

import android.content.DialogInterface;

final class DismissDialogListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
    }
}
