/*
 * Raw Func1 that maps a Login result to the records observable from
 * PointRecordsFragment.fetchRecordsFor, using the userId and exchangeType fixed at creation.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.model.Login;

import rx.functions.Func1;

final class LoginMapFunc implements Func1 {
    private final long userId;
    private final int exchangeType;

    private LoginMapFunc(long userId, int exchangeType) {
        this.userId = userId;
        this.exchangeType = exchangeType;
    }

    public static Func1 create(long userId, int exchangeType) {
        return new LoginMapFunc(userId, exchangeType);
    }

    @Override
    public Object call(Object login) {
        // An argument that is not a Login fails the cast with ClassCastException.
        return PointRecordsFragment.fetchRecordsFor(userId, exchangeType, (Login) login);
    }
}
