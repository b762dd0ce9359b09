/*
 * Handles the server reply to a complete-real-reward request. It first clears the static
 * AdBrixRequester.completingRealReward flag. It then passes a non-null reply, with the stored key
 * and reward id, to AdBrixRequester.completeRealReward. A null reply or any exception from that
 * call is only printed and logged.
 */
package com.igaworks.adbrix.cpe;

import android.app.Activity;
import android.content.Context;

import com.igaworks.callback.StringCallback;
import com.igaworks.session.Logger;

class CompleteRealRewardListener implements StringCallback {
	
	final AdBrixRequester tracker;
	private final Context context;
	private final Activity activity;
	private final String key;
	private final int rewardId;
	
	CompleteRealRewardListener(AdBrixRequester tracker, Context context, Activity activity, String key,
			int rewardId) {
		this.tracker = tracker;
		this.context = context;
		this.activity = activity;
		this.key = key;
		this.rewardId = rewardId;
	}
	

	@Override
	public void onResponse(String str) {
		// The flag is cleared before the null check, so a null or failing reply also releases it.
		AdBrixRequester.completingRealReward = false;
		
		try {
			if (str != null) {
				Logger.log(this.context, "IGAW_QA",
						"ADBrixTracer, completeRealReward result : " + str,
						3);

				AdBrixRequester.completeRealReward(this.tracker, this.context, this.activity, str, this.key, this.rewardId);
			} else {
				throw new Exception("responseResult null Error");
			}
		} catch(Exception e) {
			e.printStackTrace();
			Logger.log(this.context, "IGAW_QA", e.getMessage(), 0);
		}
	}
}
