/*
 * Two-argument action that sets up a toggle. Given a view id and a preference key name, it calls
 * PreferenceFragment.initToggle with those two values plus the value function captured at
 * creation, so one instance can set up several toggles.
 */
package com.tortara.slhclient.fragment;

import rx.functions.Action2;
import rx.functions.Func1;

final class PreferenceDialogAction implements Action2<Integer, String> {
    private final PreferenceFragment fragment;
    private final Func1 valueFunc;

    private PreferenceDialogAction(PreferenceFragment fragment, Func1 valueFunc) {
        this.fragment = fragment;
        this.valueFunc = valueFunc;
    }

    public static Action2<Integer, String> create(PreferenceFragment fragment, Func1 valueFunc) {
        return new PreferenceDialogAction(fragment, valueFunc);
    }

    @Override
    public void call(Integer viewId, String keyName) {
        fragment.initToggle(valueFunc, viewId, keyName);
    }
}
