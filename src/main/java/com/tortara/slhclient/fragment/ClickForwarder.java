/*
 * Passes each click on the view it is attached to straight to the fragment's
 * onNothingTransactionClick, handing over the clicked view unchanged.
 */
package com.tortara.slhclient.fragment;

import android.view.View;

final class ClickForwarder implements View.OnClickListener {

    private final AccPointTransactionFragment
            target;

    private ClickForwarder(AccPointTransactionFragment target) {
        this.target = target;
    }

    public static View.OnClickListener create(AccPointTransactionFragment target) {
        return new ClickForwarder(target);
    }

    @Override
    public void onClick(View v) {
        target.onNothingTransactionClick(v);
    }

}
