/*
 * Stateless singleton stream filter that keeps only non-null tab fragments, so tabs the pager has
 * not created yet drop out before their scroll range is read.
 */
package com.tortara.slhclient.Activity;

import com.tortara.slhclient.fragment.SwipeListFragment;

final class TabFragmentPredicate implements java8.util.function.Predicate {
    private static final TabFragmentPredicate INSTANCE = new TabFragmentPredicate();

    private TabFragmentPredicate() {
    }

    public static java8.util.function.Predicate getInstance() {
        return INSTANCE;
    }
    
    @Override
    public boolean test(Object tabFragment) {
        return MainPagerAdapter.isTabPresent((SwipeListFragment) tabFragment);
    }
}
