package com.tortara.slhclient.Activity;

final class FragmentAtIndexFunc implements b.a.b.i {
    private final MainPagerAdapter adapter;

    private FragmentAtIndexFunc(MainPagerAdapter adapter) {
        this.adapter = adapter;
    }

    public static b.a.b.i create(MainPagerAdapter adapter) {
        return new FragmentAtIndexFunc(adapter);
    }
    
    @Override
    public Object a(int position) {
        return adapter.findFragment(position);
    }
}
