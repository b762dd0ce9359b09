/*
 * Handles the promotion-info result for one ViralInfoModel. On success it copies the title,
 * message and image into the model and shows a ViralInfoDialog over the activity, kept in the
 * owner's viralDialog field. On failure codes 999 and 1500 it opens the model's target URL through
 * ViralManager instead.
 */
package com.igaworks.adbrix.session;

import android.app.Activity;
import android.view.WindowManager;

import com.igaworks.adbrix.interfaces.ResultListener;
import com.igaworks.adbrix.model.PromotionInfoModel;
import com.igaworks.adbrix.model.ViralInfoModel;
import com.igaworks.adbrix.store.ViralManager;
import com.igaworks.adbrix.view.ViralInfoDialog;
import com.igaworks.session.Logger;

class ViralInfoCallback implements ResultListener<PromotionInfoModel> {

	private final ViralInfoModel viralInfo;
	private final Activity activity;
	final AdBrixImpl owner;

	ViralInfoCallback(AdBrixImpl outer,ViralInfoModel viralInfo, Activity activity) {
		this.owner = outer;
		this.viralInfo = viralInfo;
		this.activity = activity;
	}

	@Override
	public void onResult(PromotionInfoModel result){

		if( result != null  ) {
			if (result.isSuccess()) {
				try {

					viralInfo.setTitle(result.getTitle());
					viralInfo.setMessage(result.getMessage());
					viralInfo.setImage(result.getImage());


					// This replaces any dialog already held in owner.viralDialog.
					owner.viralDialog = new ViralInfoDialog(activity, viralInfo, 1);

					// The window attributes are copied first so that only the width and height
					// change: full width, with the height fitted to the content.
					WindowManager.LayoutParams p = new WindowManager.LayoutParams();
					p.copyFrom(owner.viralDialog.getWindow().getAttributes());
					p.width = WindowManager.LayoutParams.MATCH_PARENT;
					p.height = WindowManager.LayoutParams.WRAP_CONTENT;
					owner.viralDialog.getWindow().setAttributes(p);
					owner.viralDialog.show();

				} catch (Exception e) {
					if (e != null)
						Logger.log(activity, "IGAW_QA", "ViralInfoDialog error : " + e.toString(), 3);
				}
			} else {
				// Any other failure code only reaches the log below.
				switch (result.getResultCode()) {
					case 999:
						ViralManager.getInstance().show(activity, viralInfo.getTargetUrl());
						break;
					case 1500:
						ViralManager.getInstance().show(activity, viralInfo.getTargetUrl());
						break;
				}
				Logger.log(activity, "IGAW_QA", "result is false : " + result.getResultCode(), 3);
			}
		} else {
			Logger.log(activity, "IGAW_QA", "result is null", 3);
		}
	}
}
