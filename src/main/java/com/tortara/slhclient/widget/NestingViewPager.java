/*
 * ViewPager for use around other ViewPagers; during a drag it claims horizontal scrolling even
 * when the touch is over an inner pager.
 */
package com.tortara.slhclient.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

public class NestingViewPager extends ViewPager {

    public NestingViewPager(Context context) {
        super(context);
    }

    public NestingViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The pager calls this to ask whether a child under the touch can scroll by dx. Answering
     * false for any nested ViewPager lets this pager take the swipe. Itself and every other view
     * keep the default check.
     */
    @Override
    protected boolean canScroll(View v, boolean checkV, int dx, int x, int y) {
        if (v != this && v instanceof ViewPager) {
            return false;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }
}
