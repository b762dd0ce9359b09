/*
 * Handles the reply to a start-real-reward request by parsing it with ScheduleParser.parseReward.
 * On success it passes the reward id and reward data to RewardManager.startReward. A failed result
 * shows the server's message as a short toast, and a null parse result shows a fixed message
 * instead. Exceptions while parsing are logged, and a null reply is logged through the outer
 * catch.
 */
package com.igaworks.adbrix.cpe;

import android.content.Context;
import android.widget.Toast;

import com.igaworks.adbrix.model.RewardResult;
import com.igaworks.adbrix.parser.ScheduleParser;
import com.igaworks.adbrix.store.RewardManager;
import com.igaworks.callback.StringCallback;
import com.igaworks.session.Logger;

class StartRealRewardListener implements StringCallback {

	final AdBrixRequester tracker;
	private final Context context;
	private final int rewardId;


	StartRealRewardListener(AdBrixRequester tracker, Context context, int id) {
		this.tracker = tracker;
		this.context = context;
		this.rewardId = id;
	}


	@Override
	public void onResponse(String str) {
		try {
			if (str != null) {
				try {
					RewardResult res;
					
					Logger.log(this.context, "IGAW_QA",
							"ADBrixTracer, startRealReward result : " + str,
							3);

					res = ScheduleParser.parseReward(str);

					if (res != null) {
						if (res.isSuccess()) {
							RewardManager.getInstance().startReward(context,
									rewardId, res.getRewardData());
						} else {
							Toast.makeText(context, res.getMessage(),
									Toast.LENGTH_SHORT).show();
						}
					} else {
						// Reached when parseReward returns null, which gives no server message to
						// show.
						Toast.makeText(context, "이벤트에 참여할 수 없습니다. 잠시 후 다시 시도해주세요.", Toast.LENGTH_SHORT).show();
					}
				} catch(Exception e) {
					e.printStackTrace();
					Logger.log(this.context, "IGAW_QA",
							"ADBrixTracer, startRealReward error : " + e.toString(),
							3);
				}
			} else {
				throw new Exception("responseResult null Error");
			}
		} catch(Exception e) {
			e.printStackTrace();
			Logger.log(this.context, "IGAW_QA", e.getMessage(), 0);
		}
	}
}
