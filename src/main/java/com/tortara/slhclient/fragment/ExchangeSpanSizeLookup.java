package com.tortara.slhclient.fragment;

import android.support.v7.widget.au;

class ExchangeSpanSizeLookup extends au {
    final ExchangeListFragment fragment;

    ExchangeSpanSizeLookup(ExchangeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int a(int position) {
        // The two lowest view types take layoutManager.b(); every other type takes 1.
        switch (fragment.adapter.a(position)) {
            case Integer.MIN_VALUE:
            case Integer.MIN_VALUE + 1:
                return fragment.layoutManager.b();
            default: {
                return 1;
            }
        }
    }
}
