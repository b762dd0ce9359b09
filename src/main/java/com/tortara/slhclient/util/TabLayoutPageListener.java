package com.tortara.slhclient.util;

import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * Keeps the selected state of the tabs' custom views in step with the pager's current page, so a
 * custom view's colour state list shows which tab is selected.
 */
public class TabLayoutPageListener implements ViewPager.OnPageChangeListener {
    private final ViewPager viewPager;
    private final TabLayout tabLayout;

    public TabLayoutPageListener(ViewPager viewPager, TabLayout tabLayout) {
        this.viewPager = viewPager;
        this.tabLayout = tabLayout;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        syncSelection();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void syncSelection() {
        int current = viewPager.getCurrentItem();
        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            View customView = tab != null ? tab.getCustomView() : null;
            if (customView != null) {
                customView.setSelected(i == current);
            }
        }
    }
}
