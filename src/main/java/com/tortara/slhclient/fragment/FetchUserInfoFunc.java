/*
 * Stateless singleton factory. Each call() builds a new user-info observable through
 * AccumulationFragment.fetchUserInfo, using the usn current at that moment.
 */
package com.tortara.slhclient.fragment;

import rx.functions.Func0;

final class FetchUserInfoFunc implements Func0 {
    private static final FetchUserInfoFunc INSTANCE = new FetchUserInfoFunc();
    
    private FetchUserInfoFunc() { }
    
    public static Func0 getInstance() {
        return INSTANCE;
    }
    
    @Override
    public Object call() {
        return AccumulationFragment.fetchUserInfo();
    }
}
