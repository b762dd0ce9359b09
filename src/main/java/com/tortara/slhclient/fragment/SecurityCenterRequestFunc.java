/*
 * Raw Func1 that turns a Boolean into the drawable SecurityCenterFragment.switchDrawable picks for
 * it. An argument that is not a Boolean fails the cast with ClassCastException.
 */
package com.tortara.slhclient.fragment;

import rx.functions.Func1;

final class SecurityCenterRequestFunc implements Func1 {
    private final SecurityCenterFragment fragment;

    private SecurityCenterRequestFunc(SecurityCenterFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1 create(SecurityCenterFragment fragment) {
        return new SecurityCenterRequestFunc(fragment);
    }

    @Override
    public Object call(Object enable) {
        return fragment.switchDrawable((Boolean) enable);
    }
}
