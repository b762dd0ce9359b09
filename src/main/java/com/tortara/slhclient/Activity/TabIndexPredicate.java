/*
 * Stream test bound to one MainPagerAdapter: true when an Integer scroll range is at or past the
 * activity's scrollRange, checked through the adapter's static bridge by anyMatch.
 */
package com.tortara.slhclient.Activity;

final class TabIndexPredicate implements java8.util.function.Predicate {
    private final MainPagerAdapter adapter;

    private TabIndexPredicate(MainPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public static java8.util.function.Predicate create(MainPagerAdapter adapter) {
        return new TabIndexPredicate(adapter);
    }
    
    @Override
    public boolean test(Object index) {
        return MainPagerAdapter.isBeyondScrollRange(this.adapter, (Integer) index);
    }
}
