package com.tortara.slhclient.Activity;

import com.tortara.slhclient.fragment.SwipeListFragment;

final class FragmentResultFunc implements b.a.b.g {
    private static final FragmentResultFunc INSTANCE = new FragmentResultFunc();

    private FragmentResultFunc() {
    }

    public static b.a.b.g getInstance() {
        return INSTANCE;
    }
    
    @Override
    public Object a(Object tabFragment) {
        return ((SwipeListFragment) tabFragment).getScrollableRange();
    }
}
