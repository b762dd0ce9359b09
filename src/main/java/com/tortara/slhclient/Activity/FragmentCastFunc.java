/*
 * Stateless singleton stream step that casts an Android fragment to SwipeListFragment; a null
 * passes through as null because Class.cast accepts null, and any other fragment type throws
 * ClassCastException.
 */
package com.tortara.slhclient.Activity;

import android.support.v4.app.Fragment;

final class FragmentCastFunc implements java8.util.function.Function {
    private static final FragmentCastFunc INSTANCE = new FragmentCastFunc();

    private FragmentCastFunc() {
    }

    public static java8.util.function.Function getInstance() {
        return INSTANCE;
    }
    
    @Override
    public Object apply(Object androidFragment) {
        return MainPagerAdapter.toSwipeListFragment((Fragment) androidFragment);
    }
}
