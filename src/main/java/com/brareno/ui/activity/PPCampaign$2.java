package com.brareno.ui.activity;

import android.view.View;

// referenced from: com.brareno.ui.activity.PPCampaign
class PPCampaign$2 implements android.view.View.OnClickListener {
	/**
	 * Close button for the campaign page. It advances the same way as an OK result.
	 */
	final PPCampaign campaignActivity;

	PPCampaign$2(PPCampaign campaignActivity) {
		this.campaignActivity = campaignActivity;
	}

	@Override
	public void onClick(View v) {
		campaignActivity.handleUserCancel();
	}
}
