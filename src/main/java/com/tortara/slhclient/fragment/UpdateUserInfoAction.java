/*
 * Stateless singleton Rx callback that casts each emitted value to ContainerUserInfo and stores it
 * through AccumulationFragment.updateUserInfo. A value of any other type throws
 * ClassCastException.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.model.ContainerUserInfo;

import rx.functions.Action1;

final class UpdateUserInfoAction implements Action1 {
    private static final UpdateUserInfoAction INSTANCE = new UpdateUserInfoAction();
    
    private UpdateUserInfoAction() { }
    
    public static Action1 getInstance() {
        return INSTANCE;
    }
    
    @Override
    public void call(Object value) {
        AccumulationFragment.updateUserInfo((ContainerUserInfo) value);
    }
}
