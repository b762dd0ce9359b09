/*
 * Shows the security center layout with a toolbar that has an up button and the overflow menu
 * shared by PointHistoryActivity. onOptionsItemSelected consumes the security center item itself,
 * because the base class would finish this screen and open the security center again, and passes
 * every other item on.
 */
package com.tortara.slhclient.Activity;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.tortara.slhclient.R;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;

public class SecurityCenterActivity extends PointHistoryActivity {
    private static final String LOG_TAG = LogUtils.tagOf(SecurityCenterActivity.class);

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.title_activity_security_center);

        bindOverflowClick(toolbar.findViewById(R.id.iv_overflow));

        // setSupportActionBar must run before getSupportActionBar, or the action bar configured
        // below would not be this toolbar.
        setSupportActionBar(toolbar);

        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setHomeButtonEnabled(true);
    }

    private void setStatusBarColor() {
        AppUtils.setStatusBarColor(this, getResources().getColor(R.color.slh_bg_dim_gray));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Layout first, because initToolbar looks up the toolbar inside it.
        setContentView(R.layout.slh_activity_security_center);

        initToolbar();

        setStatusBarColor();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;

        switch (item.getItemId()) {
            case R.id.menu_security_center:
                handled = true;
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }

        return handled;
    }

}
