/*
 * Runnable that logs a CPE completion and then shows the parent's dialog with the campaign's CPE
 * duration and the message. It reads campaign.getCpe() without a null check, both for the log and
 * for the dialog.
 */
package com.igaworks.adbrix.cpe;

import android.content.Context;

import com.igaworks.adbrix.model.CampaignInfo;
import com.igaworks.session.Logger;

class CpeCallbackTask implements Runnable {

	private final Context context;
	private final String message;
	private final CampaignInfo campaign;
	final CpeManager cpeManager;
	
	CpeCallbackTask(CpeManager aThis,Context context, String message, CampaignInfo campaign) {
		this.cpeManager = aThis;
		this.context = context;
		this.message = message;
		this.campaign = campaign;
	}

	@Override
	public void run() {

		Logger.log(context, "IGAW_QA", "callback complete cpe > msg : " + message + ", duration : " + campaign.getCpe().getDuration(), 3, false);

        cpeManager.parent.dialog.show(context, campaign.getCpe().getDuration(), message);

	}
}
