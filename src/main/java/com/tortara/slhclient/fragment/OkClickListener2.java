/*
 * Forwards a tap on the dialog's ad_ok button to AdDetailDialog.onOkClicked, which requests either
 * a join or an install reward.
 */
package com.tortara.slhclient.fragment;

import android.view.View;

final class OkClickListener2 implements View.OnClickListener {
    private final AdDetailDialog fragment;
    
    private OkClickListener2(AdDetailDialog fragment) {
        this.fragment = fragment;
    }
    
    public static View.OnClickListener create(AdDetailDialog fragment) {
        return new OkClickListener2(fragment);
    }
    
    @Override
    public void onClick(View v) {
        fragment.onOkClicked(v);
    }
}
