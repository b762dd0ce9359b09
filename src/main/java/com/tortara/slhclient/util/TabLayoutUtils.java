package com.tortara.slhclient.util;

import android.support.design.widget.TabLayout;

/**
 * Styling of the selected-tab indicator. The height is in pixels.
 */
public class TabLayoutUtils {

    public static void setIndicatorColor(TabLayout tabLayout, int color) {
        tabLayout.setSelectedTabIndicatorColor(color);
    }

    public static void setIndicatorHeight(TabLayout tabLayout, int height) {
        tabLayout.setSelectedTabIndicatorHeight(height);
    }
}
