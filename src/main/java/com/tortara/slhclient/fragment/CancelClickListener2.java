/*
 * Forwards a tap on the dialog's ad_cancel button to AdDetailDialog.onCancelClicked, which
 * dismisses the dialog.
 */
package com.tortara.slhclient.fragment;

import android.view.View;

final class CancelClickListener2 implements View.OnClickListener {
    private final AdDetailDialog fragment;
    
    private CancelClickListener2(AdDetailDialog fragment) {
        this.fragment = fragment;
    }
    
    public static View.OnClickListener create(AdDetailDialog fragment) {
        return new CancelClickListener2(fragment);
    }
    
    @Override
    public void onClick(View v) {
        fragment.onCancelClicked(v);
    }
}
