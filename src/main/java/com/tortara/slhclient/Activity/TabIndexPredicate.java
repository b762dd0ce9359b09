package com.tortara.slhclient.Activity;

final class TabIndexPredicate implements b.a.b.l {
    private final MainPagerAdapter adapter;

    private TabIndexPredicate(MainPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public static b.a.b.l create(MainPagerAdapter adapter) {
        return new TabIndexPredicate(adapter);
    }
    
    @Override
    public boolean a(Object index) {
        return MainPagerAdapter.access$3200(this.adapter, (Integer) index);
    }
}
