/*
 * Rx action bound to one PointTransactionActivity: each emitted value, which must be a Long, is
 * passed to the activity's showPoint.
 */
package com.tortara.slhclient.Activity;

import rx.functions.Action1;

final class PointTransactionAction implements Action1 {
    private final PointTransactionActivity activity;

    private PointTransactionAction(PointTransactionActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(PointTransactionActivity activity) {
        return new PointTransactionAction(activity);
    }
    
    @Override
    public void call(Object pointBalance) {
        activity.showPoint((Long) pointBalance);
    }
}
