/*
 * Handles a choice in a dialog: the dialog closes first, and only choice index 0 goes on to open
 * the friend screen through UIHelper.openPPFriend with the stored listener.
 */
package com.brareno.ui.internal;

import android.app.Activity;
import android.content.DialogInterface;

// if sns friend request fails...
final class FriendDialogListener implements DialogInterface.OnClickListener {
    final Activity act;
    final SnsLoginListener listener;

    FriendDialogListener(final Activity act, final SnsLoginListener listener) {
        this.act = act;
        this.listener = listener;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        dialog.dismiss();
        // Any other which value, including the negative button codes of DialogInterface, only
        // dismisses.
        switch (which) {
            case 0:
                UIHelper.openPPFriend(act, listener);
                break;
        }
    }
}
