package com.tortara.slhclient.fragment;

import rx.functions.Func1;

/**
 * Forwards each page value, cast to Integer, to access$3100 on the fragment.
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
        return AccPointTransactionFragment.access$3100(fragment, (Integer) page);
    }
}
