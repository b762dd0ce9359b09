/*
 * Keeps the drawer's push area in step with pushMessages whenever the observed adapter reports a
 * change. With no messages, it shows the fallback container and hides the pager. Otherwise it
 * swaps the two and reruns updatePushLayout on each page view that currently exists.
 */
package com.tortara.slhclient.fragment;

import android.database.DataSetObserver;
import android.view.View;
import android.widget.LinearLayout;

class PushSliderDataObserver extends DataSetObserver {

    final DrawerFragment drawer;
    final LinearLayout container;

    PushSliderDataObserver(DrawerFragment drawer, LinearLayout container) {
        this.drawer = drawer;
        this.container = container;
    }

    @Override
    public void onChanged() {
        super.onChanged();

        if (drawer.pushMessages == null || drawer.pushMessages.length() == 0) {
            container.setVisibility(View.VISIBLE);
            drawer.pushPager.setVisibility(View.GONE);

        } else {
            // The views are swapped only when the pager is GONE, so a refresh while the pager is
            // already shown leaves both visibilities as they are.
            if (drawer.pushPager.getVisibility() == View.GONE) {
                container.setVisibility(View.GONE);
                drawer.pushPager.setVisibility(View.VISIBLE);
            }

            // Pages with no view yet are skipped; they get their layout when the adapter
            // instantiates them.
            for (int i = 0; i < drawer.pushPager.getAdapter().getCount(); i++) {
                View child = drawer.pushPager.findViewWithTag("push_vp_tag" + i);
                if (child != null) {
                    drawer.updatePushLayout(child, i);
                }
            }
        }
    }
}
