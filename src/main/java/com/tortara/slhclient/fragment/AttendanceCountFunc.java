/*
 * Wraps AttendanceFragment.fetchRewards as an RxJava Func0, so RxJava code can call it each time
 * call() runs; the raw type hands back the result as Object.
 */
package com.tortara.slhclient.fragment;

import rx.functions.Func0;

final class AttendanceCountFunc implements Func0{

    private final AttendanceFragment fragment;

    private AttendanceCountFunc( AttendanceFragment fragment ){
        this.fragment = fragment;
    }

    public static Func0 of( AttendanceFragment fragment ){
        return new AttendanceCountFunc( fragment );
    }

    @Override
    public Object call() {
        return fragment.fetchRewards();
    }
}
