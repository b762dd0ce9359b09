package com.tortara.slhclient.Activity;

import com.tortara.slhclient.fragment.SwipeListFragment;

final class TabFragmentPredicate implements b.a.b.l {
    private static final TabFragmentPredicate INSTANCE = new TabFragmentPredicate();

    private TabFragmentPredicate() {
    }

    public static b.a.b.l getInstance() {
        return INSTANCE;
    }
    
    @Override
    public boolean a(Object tabFragment) {
        return MainPagerAdapter.access$3300((SwipeListFragment) tabFragment);
    }
}
