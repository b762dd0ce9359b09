/*
 * Rx action that passes each ExchangePointRecords value it receives to
 * PointRecordsFragment.showRecords on the owning fragment. It holds no other state and does no
 * thread switching.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.model.ExchangePointRecords;

import rx.functions.Action1;

final class ExchangeRecordsAction implements Action1<ExchangePointRecords> {
    private final PointRecordsFragment owner;

    private ExchangeRecordsAction(PointRecordsFragment owner) {
        this.owner = owner;
    }

    public static Action1<ExchangePointRecords> create(PointRecordsFragment owner) {
        return new ExchangeRecordsAction(owner);
    }

    @Override
    public void call(ExchangePointRecords exchangePointRecords) {
        owner.showRecords(exchangePointRecords);
    }
}
