/*
 * Keeps the guide's indicator group in step with the pager. When a page is selected, it checks the
 * id that UserGuideActivity.indicatorIdOf returns for that position. Scroll callbacks are ignored.
 */
package com.tortara.slhclient.Activity;

import android.support.v4.view.ViewPager;

/**
 * Checks the guide's page indicator that belongs to the selected page.
 */
final class GuidePageChangeListener implements ViewPager.OnPageChangeListener {
    final UserGuideActivity activity;

    GuidePageChangeListener(UserGuideActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        activity.indicatorGroup.check(UserGuideActivity.indicatorIdOf(activity, position));
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
