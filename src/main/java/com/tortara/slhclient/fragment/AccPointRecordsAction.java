/*
 * Rx action that hands each AccPointRecords value it receives to showRecords on the
 * AccPointTransactionFragment given to create.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.model.AccPointRecords;

import rx.functions.Action1;

final class AccPointRecordsAction implements Action1<AccPointRecords> {
    private final AccPointTransactionFragment owner;

    private AccPointRecordsAction(AccPointTransactionFragment owner) {
        this.owner = owner;
    }

    public static Action1<AccPointRecords> create(AccPointTransactionFragment owner) {
        return new AccPointRecordsAction(owner);
    }

    @Override
    public void call(AccPointRecords records) {
        // This runs on whichever thread the source observable delivers on, because no scheduler is
        // applied here.
        owner.showRecords(records);
    }
}
