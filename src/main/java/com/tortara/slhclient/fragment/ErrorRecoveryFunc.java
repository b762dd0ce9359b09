/*
 * Raw Func1 used as an error handler for point records. It receives the Throwable and returns
 * whatever PointRecordsFragment.recoverRecords builds for the userId and exchangeType captured at
 * creation.
 */
package com.tortara.slhclient.fragment;

import rx.functions.Func1;

final class ErrorRecoveryFunc implements Func1 {
    private final PointRecordsFragment owner;
    private final long userId;
    private final int exchangeType;

    private ErrorRecoveryFunc(PointRecordsFragment owner, long userId, int exchangeType) {
        this.owner = owner;
        this.userId = userId;
        this.exchangeType = exchangeType;
    }

    public static Func1 create(PointRecordsFragment owner, long userId, int exchangeType) {
        return new ErrorRecoveryFunc(owner, userId, exchangeType);
    }

    @Override
    public Object call(Object throwable) {
        // The argument is cast to Throwable, so an argument of any other type throws
        // ClassCastException.
        return owner.recoverRecords(userId, exchangeType, (Throwable) throwable);
    }
}
