/*
 * Adds a white-label mode to the title screen, turned on by the boolean "WHITELABEL" intent extra
 * (default false). In that mode closing finishes with result 1123899, which callers built on
 * PPTitleActivity treat as close-all. Achievement and leaderboard screens also report the close
 * through JSONManager. Back exits the whole stack only from the screen that reports itself as top,
 * and the options menu is suppressed.
 */
package com.brareno.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;

import com.brareno.ui.PPDelegate;
import com.brareno.ui.internal.JSONManager;

public abstract class PPWhiteLabelSupportingActivity extends PPTitleActivity {

	abstract PPDelegate.UIType getWhiteLabelType();
	boolean isWhiteLabel = false;
	public boolean isWhiteLabel() { return isWhiteLabel; }
	public void setWhiteLabel(boolean isWhiteLabel) { this.isWhiteLabel = isWhiteLabel; }

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (getIntent().getExtras() != null) {
			isWhiteLabel = getIntent().getExtras().getBoolean("WHITELABEL", false);
		}
	}

	abstract boolean isTopOfWhiteLabeling();

	/** The top screen of a white-label stack has shown its data; the splash is down by then. */
	void whiteLabelingDataLoaded() {
		stopLoadingSplash();
	}

	@Override
	protected void exit(Activity activity) {
		exit(activity, true);
	}

	/**
	 * With cancel false the screen still closes with 1123899, but the achievement or leaderboard
	 * close notification is skipped. Outside white-label mode the base exit to the game is used.
	 */
	protected void exit(Activity activity, boolean cancel) {
		if (isWhiteLabel) {
			setResult(1123899);
			finish();

			if(!cancel) return;
			PPDelegate.UIType type = getWhiteLabelType();

			if (type == PPDelegate.UIType.ACHIEVEMENT || type == PPDelegate.UIType.LEADERBOARD ) {
				JSONManager.invokeOnViewClose(0);
			}
		} else {
			super.exit(activity);
		}
	}


	@Override
	public void onBackPressed() {
		if (isWhiteLabel) {
			if (isTopOfWhiteLabeling()) {
				exit(this);
				return;
			} else {
				super.onBackPressed();
			}
		} else {
			super.onBackPressed();
		}
	}

	public boolean onCreateOptionsMenu(Menu menu) {
		// Returning true without calling super shows no menu items from the parent in white-label
		// mode.
		if (isWhiteLabel) return true;

		return super.onCreateOptionsMenu(menu);
	}
}
