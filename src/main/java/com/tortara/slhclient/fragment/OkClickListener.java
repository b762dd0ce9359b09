/*
 * Click listener for the promotion dialog's OK button. A click calls onNegativeClick, which
 * disables the button and starts the promotion transaction request.
 */
package com.tortara.slhclient.fragment;

import android.view.View;

final class OkClickListener implements View.OnClickListener {
    private final PromotionDialogFragment fragment;

    private OkClickListener(PromotionDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static View.OnClickListener create(PromotionDialogFragment fragment) {
        return new OkClickListener(fragment);
    }

    @Override
    public void onClick(View v) {
        fragment.onNegativeClick(v);
    }
}
