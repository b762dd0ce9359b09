package com.tortara.slhclient.Activity;

import android.support.v4.app.Fragment;

final class FragmentCastFunc implements b.a.b.g {
    private static final FragmentCastFunc INSTANCE = new FragmentCastFunc();

    private FragmentCastFunc() {
    }

    public static b.a.b.g getInstance() {
        return INSTANCE;
    }
    
    @Override
    public Object a(Object androidFragment) {
        return MainPagerAdapter.access$3100((Fragment) androidFragment);
    }
}
