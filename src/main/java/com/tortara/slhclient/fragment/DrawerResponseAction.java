/*
 * RxJava callback that delivers each Resp emitted to it into the drawer's onProfileBanner. The
 * response is passed on unchanged, and the stream it is subscribed to decides which thread runs
 * it.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.model.Resp;

import rx.functions.Action1;

final class DrawerResponseAction implements Action1<Resp> {

    private final DrawerFragment drawer;

    private DrawerResponseAction(DrawerFragment drawer) {
        this.drawer = drawer;
    }

    public static Action1<Resp> create(DrawerFragment drawer) {
        return new DrawerResponseAction(drawer);
    }

    @Override
    public void call(Resp resp) {
        drawer.onProfileBanner(resp);
    }
}
