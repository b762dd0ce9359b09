/*
 * Opens the find-password page from a string resource through UIHelper.openUrlUseHistory, with a
 * fixed from query appended. The resource URL must carry no query of its own, because the suffix
 * begins with "?".
 */
package com.brareno.ui.activity;

import android.view.View;

import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;

class FindPasswordClickListener implements View.OnClickListener {

	final PPMainMe activity;

	FindPasswordClickListener(PPMainMe activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		String url = activity.getApplicationContext().getString(R.string.pp_find_pw_url);
		url = url + "?from=ppsdk";
		UIHelper.openUrlUseHistory(activity, url);
	}
}
