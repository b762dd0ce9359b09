/*
 * Gives full grid width to the two special adapter view types and one column to everything else,
 * reading adapter and layoutManager directly from ExchangeListFragment's fields.
 */
package com.tortara.slhclient.fragment;

import android.support.v7.widget.GridLayoutManager.SpanSizeLookup;

class ExchangeSpanSizeLookup extends SpanSizeLookup {
    final ExchangeListFragment fragment;

    ExchangeSpanSizeLookup(ExchangeListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        // The two lowest view types take layoutManager.getSpanCount(); every other type takes 1.
        switch (fragment.adapter.getItemViewType(position)) {
            case Integer.MIN_VALUE:
            case Integer.MIN_VALUE + 1:
                // The layout manager's current span count, 3 or 4.
                return fragment.layoutManager.getSpanCount();
            default: {
                return 1;
            }
        }
    }
}
