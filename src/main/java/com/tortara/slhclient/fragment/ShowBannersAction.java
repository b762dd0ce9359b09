/*
 * Rx callback that casts each emitted value to Resp and passes it to the fragment's showBanners.
 * It keeps a strong reference to the fragment.
 */
package com.tortara.slhclient.fragment;

import com.tortara.slhclient.model.Resp;

import rx.functions.Action1;

final class ShowBannersAction implements Action1 {
    private final AccumulationFragment fragment;
    
    private ShowBannersAction(AccumulationFragment fragment) {
        this.fragment = fragment;
    }
    
    public static Action1 create(AccumulationFragment fragment) {
        return new ShowBannersAction(fragment);
    }
    
    @Override
    public void call(Object value) {
        fragment.showBanners((Resp) value);
    }
}
