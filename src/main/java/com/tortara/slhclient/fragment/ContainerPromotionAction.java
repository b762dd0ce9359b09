/*
 * Success handler for the promotion container request. The loaded ContainerPromotion goes to
 * onContainerLoaded, which stores its Promotion and then binds the buttons and the background
 * image.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.model.ContainerPromotion;

import rx.functions.Action1;

final class ContainerPromotionAction implements Action1<ContainerPromotion> {
    private final PromotionDialogFragment fragment;

    private ContainerPromotionAction(PromotionDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<ContainerPromotion> create(PromotionDialogFragment fragment) {
        return new ContainerPromotionAction(fragment);
    }

    @Override
    public void call(ContainerPromotion containerPromotion) {
        fragment.onContainerLoaded(containerPromotion);
    }
}
