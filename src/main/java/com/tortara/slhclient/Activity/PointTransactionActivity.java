package com.tortara.slhclient.Activity;

import android.os.Build;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.tortara.slhclient.MainApp;
import com.tortara.slhclient.R;
import com.tortara.slhclient.model.UserInfo;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;
import com.tortara.slhclient.util.RxSubscriptionHolder;
import com.tortara.slhclient.util.TabLayoutPageListener;
import com.tortara.slhclient.util.TabLayoutUtils;

/**
 * Point history screen with tabs; the header shows the current point total while the activity
 * lives.
 */
public class PointTransactionActivity extends PointHistoryActivity {

    private static final String logTag = LogUtils.tagOf(PointTransactionActivity.class);

    private TabLayout tabLayout;

    private ViewPager viewPager;

    private PointTabAdapter pagerAdapter;
    
    private final RxSubscriptionHolder subscriptions = new RxSubscriptionHolder(this);

    private void showPoint(final long point) {
        final TextView tvPoint = (TextView) findViewById(R.id.tv_point);
        // The trailing space is part of the displayed text.
        tvPoint.setText(AppUtils.formatNumber(point) + " ");
    }

    /**
     * Returns a boxed Long; a null here would throw when it is unboxed into showPoint's long
     * parameter.
     */
    private static Long getPointOf(final UserInfo userInfo) {
        return userInfo.getPoint();
    }

    private void bindPoint() {
        loadPoint();
    }
    
    private void unbindPoint() {
        subscriptions.unsubscribeAll();
    }

    private void setupToolbar() {

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_activity_point_transaction);
        final View overflow = toolbar.findViewById(R.id.iv_overflow);
        setupOverflow(overflow);
        setSupportActionBar(toolbar);

        final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);

        // hide shadow for lollipop
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            findViewById(R.id.iv_tabbar_shadow).setVisibility(View.GONE);
        }
    }

    private void setStatusBarColor() {
        AppUtils.setStatusBarColor(PointTransactionActivity.this, getResources().getColor(R.color.slh_bg_dim_gray));
    }

    private void setupTabLayout() {
        tabLayout = (TabLayout) findViewById(R.id.tab_layout);
        tabLayout.setTabGravity(TabLayout.GRAVITY_FILL);
        tabLayout.setTabMode(TabLayout.MODE_FIXED);
        int indicatorColor = getResources().getColor(R.color.slh_bg_red);
        TabLayoutUtils.setIndicatorColor(tabLayout, indicatorColor);
        TabLayoutUtils.setIndicatorHeight(tabLayout, 8);
    }

    private void setupViewPager() {

        pagerAdapter = new PointTabAdapter(this, getSupportFragmentManager(), this);

        viewPager = (ViewPager) findViewById(R.id.view_pager);
        viewPager.setAdapter(pagerAdapter);
        viewPager.addOnPageChangeListener(new TabLayoutPageListener(viewPager, tabLayout));

        tabLayout.setupWithViewPager(viewPager);

        for (int i = 0; i < tabLayout.getTabCount(); i++) {
            TabLayout.Tab tab = tabLayout.getTabAt(i);
            tab.setCustomView(pagerAdapter.createTabView(i));
        }
        viewPager.setCurrentItem(1, false);
        viewPager.setCurrentItem(0, false);
    }

    private void loadPoint() {
        // Follows every user info update until onDestroy releases it through unbindPoint.
        subscriptions.subscribe(
                MainApp.getUserInfoObservable()
                        .map(PointMapFunc.create()),
                PointAction.create(this)
        );
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slh_activity_point_transaction);
        setupToolbar();
        setStatusBarColor();
        // setupTabLayout must run before setupViewPager, which wires the pager to tabLayout.
        setupTabLayout();
        setupViewPager();
        bindPoint();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        unbindPoint();
    }
}
