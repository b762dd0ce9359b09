/*
 * Stateless singleton Rx mapping that passes each UserInfo to PointTransactionActivity.getPointOf
 * and emits the point value it returns.
 */
package com.tortara.slhclient.Activity;

import com.tortara.slhclient.model.UserInfo;

import rx.functions.Func1;

final class UserInfoFunc implements Func1 {
    private static final UserInfoFunc INSTANCE = new UserInfoFunc();

    private UserInfoFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }
    
    @Override
    public Object call(Object userInfo) {
        return PointTransactionActivity.getPointOf((UserInfo) userInfo);
    }
}
