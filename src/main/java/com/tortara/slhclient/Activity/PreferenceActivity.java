package com.tortara.slhclient.Activity;

import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.tortara.slhclient.R;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;

/**
 * Settings screen; the toolbar and overflow are set up the same way as the other point screens.
 */
public class PreferenceActivity extends PointHistoryActivity {

    private static final String logTag = LogUtils.tagOf(PreferenceActivity.class);

    private void setupToolbar() {

        final Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_activity_preference);
        final View overflow = toolbar.findViewById(R.id.iv_overflow);
        setupOverflow(overflow);
        setSupportActionBar(toolbar);

        final android.support.v7.app.ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    private void setStatusBarColor() {
        AppUtils.setStatusBarColor(PreferenceActivity.this, getResources().getColor(R.color.slh_bg_dim_gray));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slh_activity_preference);
        setupToolbar();
        setStatusBarColor();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {

            // Selecting this item here does nothing but returns true, so the superclass never sees
            // it.
            case R.id.menu_preference:
                break;

            default:
                return super.onOptionsItemSelected(item);
        }
        return true;
    }
}
