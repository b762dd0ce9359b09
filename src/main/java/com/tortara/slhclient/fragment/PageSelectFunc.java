package com.tortara.slhclient.fragment;

import rx.functions.Func1;

/**
 * Forwards each page value, cast to Integer, to loadPage on the fragment.
 */
final class PageSelectFunc implements Func1 {
    private final AccPointTransactionFragment fragment;

    private PageSelectFunc(AccPointTransactionFragment fragment) {
        this.fragment = fragment;
    }

    public static Func1 create(AccPointTransactionFragment fragment) {
        return new PageSelectFunc(fragment);
    }

    @Override
    public Object call(Object page) {
        // A page that is not an Integer throws ClassCastException.
        return fragment.loadPage((Integer) page);
    }
}
