/*
 * Opens the find-password page, tagged with from=ppsdk, when the find-password text on
 * PPLoginSNSDup is tapped.
 */
package com.brareno.ui.activity.login;

import android.view.View;
import android.view.View.OnClickListener;

import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;

class PPLoginSNSDupFindPwListener implements OnClickListener {
    final PPLoginSNSDup activity;

    PPLoginSNSDupFindPwListener(PPLoginSNSDup activity) {
    	this.activity = activity;
    }

    @Override
    public void onClick(View v) {
		// The base URL comes from a string resource, with the query appended.
		String url = activity.getApplicationContext().getString(R.string.pp_find_pw_url) + "?from=ppsdk";
		UIHelper.openUrlUseHistory(activity, url);
    }
}
