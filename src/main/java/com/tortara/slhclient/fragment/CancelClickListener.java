/*
 * Click listener for the promotion dialog's cancel button. A click calls
 * PromotionDialogFragment.onPositiveClick, which dismisses the dialog.
 */
package com.tortara.slhclient.fragment;

import android.view.View;

final class CancelClickListener implements View.OnClickListener {
    private final PromotionDialogFragment fragment;

    private CancelClickListener(PromotionDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PromotionDialogFragment fragment) {
        return new CancelClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        // The clicked view is passed along, but the dismissal does not use it.
        fragment.onPositiveClick(v);
    }
}
