/*
 * RxJava success callback for the event request: it casts the emitted item to a ContainerPromotion
 * and hands it to the fragment's showPromotion, which binds the promotion into the view.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.model.ContainerPromotion;

import rx.functions.Action1;

final class ContainerPromotionAction2 implements Action1 {

    private final FeverEventFragment fragment;

    private ContainerPromotionAction2(FeverEventFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1 create(FeverEventFragment fragment) {
        return new ContainerPromotionAction2(fragment);
    }

    @Override
    public void call(Object p1) {
        fragment.showPromotion((ContainerPromotion) p1);
    }

}
