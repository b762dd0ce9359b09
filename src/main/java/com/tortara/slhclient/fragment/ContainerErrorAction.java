/*
 * Error handler for the promotion container request. Any Throwable from that stream goes to
 * onInitError, which shows an error dialog and then dismisses the promotion dialog.
 */
package com.tortara.slhclient.fragment;

import rx.functions.Action1;

final class ContainerErrorAction implements Action1<Throwable> {
    private final PromotionDialogFragment fragment;

    private ContainerErrorAction(PromotionDialogFragment fragment) {
        this.fragment = fragment;
    }

    public static Action1<Throwable> create(PromotionDialogFragment fragment) {
        return new ContainerErrorAction(fragment);
    }

    @Override
    public void call(Throwable throwable) {
        fragment.onInitError(throwable);
    }
}
