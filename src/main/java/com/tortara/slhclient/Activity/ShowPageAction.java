/*
 * Rx action bound to one MainActivity that takes each emitted Integer as a page number and opens
 * it through openTabPage.
 */
package com.tortara.slhclient.Activity;

import rx.functions.Action1;

final class ShowPageAction implements Action1 {
    private final MainActivity activity;

    private ShowPageAction(MainActivity activity) {
        this.activity = activity;
    }

    public static Action1 create(MainActivity activity) {
        return new ShowPageAction(activity);
    }
    
    @Override
    public void call(Object pageNo) {
        activity.openTabPage((Integer) pageNo);
    }
}
