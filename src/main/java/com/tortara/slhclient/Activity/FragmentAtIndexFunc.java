/*
 * Stream step bound to one MainPagerAdapter that maps a tab position to the fragment found under
 * that position's pager tag, or null when the pager has not created that page yet.
 */
package com.tortara.slhclient.Activity;

final class FragmentAtIndexFunc implements java8.util.function.IntFunction {
    private final MainPagerAdapter adapter;

    private FragmentAtIndexFunc(MainPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public static java8.util.function.IntFunction create(MainPagerAdapter adapter) {
        return new FragmentAtIndexFunc(adapter);
    }
    
    @Override
    public Object apply(int position) {
        return adapter.findFragment(position);
    }
}
