package com.tortara.slhclient.Activity;

import rx.functions.Func1;

final class FragmentTagFunc implements Func1 {
    private static final FragmentTagFunc INSTANCE = new FragmentTagFunc();

    private FragmentTagFunc() {
    }

    public static Func1 getInstance() {
        return INSTANCE;
    }
    
    @Override
    public Object call(Object position) {
        return MainActivity.access$3200((android.support.v4.util.Pair) position);
    }
}
