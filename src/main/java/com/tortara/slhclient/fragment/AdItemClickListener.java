/*
 * Forwards clicks on ad list rows to TnkAdAdapter.onItemClick, which turns the clicked view into
 * an ad index; instances come only from the static of factory.
 */
package com.tortara.slhclient.fragment;

import android.view.View;

final class AdItemClickListener implements View.OnClickListener {

    private final TnkAdAdapter adapter ;

    private AdItemClickListener(TnkAdAdapter adapter) {
        this.adapter = adapter;
    }

    public static View.OnClickListener of(TnkAdAdapter adapter ){
        return new AdItemClickListener( adapter ) ;
    }

    @Override
    public void onClick(View v) {
        adapter.onItemClick(v);
    }
}
