/*
 * RxJava two-argument action bound to a SecurityCenterFragment and a Func1: each call casts its
 * arguments to an Integer and a String and passes them, with the stored function, to the
 * fragment's bindToggle.
 */
package com.tortara.slhclient.fragment;

import rx.functions.Action2;
import rx.functions.Func1;

final class FragmentActionBinder implements Action2 {
    
    private final SecurityCenterFragment fragment;
    private final Func1 func;

    private FragmentActionBinder(SecurityCenterFragment fragment, Func1 func) {
        this.fragment = fragment;
        this.func = func;
    }

    public static Action2 create(SecurityCenterFragment fragment, Func1 func) {
        return new FragmentActionBinder(fragment, func);
    }

    @Override
    public void call(Object p1, Object p2) {
        fragment.bindToggle(func, (Integer) p1, (String) p2);
    }

}
