package com.tortara.slhclient.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;

import com.tortara.slhclient.R;
import com.tortara.slhclient.fragment.ExchangeFragment;
import com.tortara.slhclient.model.item.Exchange;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;

/**
 * Shows the exchange form for the Exchange passed in the launching intent.
 */
public class PointExchangeActivity extends PointHistoryActivity {

    private void setupToolbar() {

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_activity_point_exchange);
        final View overflow = toolbar.findViewById(R.id.iv_overflow);
        setupOverflow(overflow);
        setSupportActionBar(toolbar);

        final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    private void setStatusBarColor() {
        AppUtils.setStatusBarColor(PointExchangeActivity.this, getResources().getColor(R.color.slh_bg_dim_gray));
    }

    private void showExchangeFragment() {
        final Intent intent = getIntent();
        if(intent != null ) {
            // Null if the extra is absent; the fragment then gets null under the same "item" key.
            final Exchange item = (Exchange) intent.getSerializableExtra("item");
            LogUtils.logDebug("item : " + item);

            Bundle args = new Bundle();
            args.putSerializable("item", item);

            final ExchangeFragment fragment = new ExchangeFragment();
            fragment.setArguments(args);

            getSupportFragmentManager()
                .beginTransaction()
                .replace(R.id.fragment_container, fragment)
                .commit();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set first; the steps below look up its views.
        setContentView(R.layout.slh_activity_point_exchange);
        LogUtils.logDebug("PointExchangeActivity onCreate");
        setupToolbar();
        setStatusBarColor();
        showExchangeFragment();
    }
}
