/*
 * Deferred supplier holding a long key and an int size; each call returns
 * AccPointTransactionFragment.fetchRecords for those stored values.
 */
package com.tortara.slhclient.fragment;

import rx.functions.Func0;

final class LongIntSupplier implements Func0 {
    
    private final long key;
    private final int size;

    private LongIntSupplier(long key, int size) {
        this.key = key;
        this.size = size;
    }

    public static Func0 create(long key, int size) {
        return new LongIntSupplier(key, size);
    }

    @Override
    public Object call() {
        return AccPointTransactionFragment.fetchRecords(key, size);
    }
}
