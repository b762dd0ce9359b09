/*
 * Raw Func1 that maps a Boolean to the switch drawable PreferenceFragment.getSwitchDrawable
 * returns for it. An argument that is not a Boolean fails the cast.
 */
package com.tortara.slhclient.fragment;

import rx.functions.Func1;

final class PreferenceBooleanFunc implements Func1 {
    private final PreferenceFragment fragment;

    private PreferenceBooleanFunc(PreferenceFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1 create(PreferenceFragment fragment) {
        return new PreferenceBooleanFunc(fragment);
    }

    @Override
    public Object call(Object aBoolean) {
        return fragment.getSwitchDrawable((Boolean) aBoolean);
    }
}
