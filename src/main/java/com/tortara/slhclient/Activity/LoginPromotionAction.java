/*
 * Rx action bound to one MainActivity: each emitted item is cast to LoginPromotion and handed to
 * showLoginPromotion, so an item of any other type throws ClassCastException inside the
 * subscription.
 */
package com.tortara.slhclient.Activity;

import com.tortara.slhclient.model.LoginPromotion;

import rx.functions.Action1;

final class LoginPromotionAction implements Action1 {
    private final MainActivity activity;

    private LoginPromotionAction(MainActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MainActivity activity) {
        return new LoginPromotionAction(activity);
    }
    
    @Override
    public void call(Object data) {
        activity.showLoginPromotion((LoginPromotion) data);
    }
}
