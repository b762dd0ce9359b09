/*
 * Stateless singleton stream step that turns a tab fragment into its getScrollableRange value,
 * later compared as an Integer; it runs after the null filter, since a null input would throw
 * here.
 */
package com.tortara.slhclient.Activity;

import com.tortara.slhclient.fragment.SwipeListFragment;

final class FragmentResultFunc implements java8.util.function.Function {
    private static final FragmentResultFunc INSTANCE = new FragmentResultFunc();

    private FragmentResultFunc() {
    }

    public static java8.util.function.Function getInstance() {
        return INSTANCE;
    }
    
    @Override
    public Object apply(Object tabFragment) {
        return ((SwipeListFragment) tabFragment).getScrollableRange();
    }
}
