/*
 * Click listener for the help icon in the ad list header; each click goes to
 * TnkAdAdapter.openHelpdesk, which opens the Tnk helpdesk page in a web view.
 */
package com.tortara.slhclient.fragment;

import android.view.View;

final class HelpdeskClickListener implements View.OnClickListener{

    private final TnkAdAdapter adapter;

    private HelpdeskClickListener(TnkAdAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener of(TnkAdAdapter adapter) {
        return new HelpdeskClickListener( adapter );
    }

    @Override
    public void onClick(View v) {
        adapter.openHelpdesk(v);
    }

}
