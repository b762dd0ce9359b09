/*
 * Shows one event screen chosen from the EventItem in the launching intent: onCreate sets the
 * layout, toolbar and status bar color, then showEventFragment puts a fever, bomb or attendance
 * fragment into R.id.fragment_container by the item's type. While setBackEnabled(false) is in
 * effect the toolbar home button does nothing; every other item goes to PointHistoryActivity.
 */
package com.tortara.slhclient.Activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;

import com.tortara.slhclient.R;
import com.tortara.slhclient.fragment.AttendanceFragment;
import com.tortara.slhclient.fragment.BaseEventFragment;
import com.tortara.slhclient.fragment.BombEventFragment;
import com.tortara.slhclient.fragment.FeverEventFragment;
import com.tortara.slhclient.model.item.EventItem;
import com.tortara.slhclient.util.AppUtils;
import com.tortara.slhclient.util.LogUtils;

public class SimpleEventActivity extends PointHistoryActivity {
	private static final String LOG_TAG = LogUtils.tagOf(SimpleEventActivity.class);

	/* Layout */

	private void initToolbar() {
		Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
		toolbar.setTitle(R.string.title_activity_simple_event);

		bindOverflowClick(toolbar.findViewById(R.id.iv_overflow));

		setSupportActionBar(toolbar);

		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);
		actionBar.setHomeButtonEnabled(true);
	}

	private void setStatusBarColor() {
		AppUtils.setStatusBarColor(this, getResources().getColor(R.color.slh_bg_dim_gray));
	}

	private void showEventFragment() {
		Intent intent = getIntent();
		if (intent != null) {
			// The intent extra BUNDLE_EVENT_ITEM must hold a serialized EventItem.
			EventItem eventItem = (EventItem) intent.getSerializableExtra("BUNDLE_EVENT_ITEM");
			FragmentTransaction fragmentTransaction = getSupportFragmentManager().beginTransaction();

			BaseEventFragment fragment = null;

			// Type strings are matched exactly and case-sensitively against fever, bomb and
			// attendance.
			switch (eventItem.getType()) {
				case "fever":
					fragment = FeverEventFragment.newInstance(eventItem);
					break;
				case "bomb":
					fragment = BombEventFragment.newInstance(eventItem);
					break;
				case "attendance":
					fragment = AttendanceFragment.newInstance(eventItem);
					break;
			}

			// replace removes whatever the container already holds before adding this fragment.
			fragmentTransaction.replace(R.id.fragment_container, fragment).commit();
		}
	}

	/* Features */
	private boolean backEnabled = true;

	/**
	 * Only the toolbar home button reads this flag; the system back key is not handled here.
	 */
	public void setBackEnabled(boolean enabled) {
		backEnabled = enabled;
	}

	/* Activity callbacks */

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Layout before initToolbar and showEventFragment, which both look up views inside it.
		setContentView(R.layout.slh_activity_simple_event);

		initToolbar();

		setStatusBarColor();

		showEventFragment();
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean handled;

		switch (item.getItemId()) {
			case android.R.id.home:
				// With back disabled the press is reported as handled, so PointHistoryActivity
				// never finishes the screen.
				if (backEnabled) {
					handled = super.onOptionsItemSelected(item);
				} else {
					handled = true;
				}
				break;
			default:
				handled = super.onOptionsItemSelected(item);
				break;
		}

		return handled;
	}

}
