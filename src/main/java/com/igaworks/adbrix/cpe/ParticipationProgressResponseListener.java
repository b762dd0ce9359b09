/*
 * Handles the reply to a participation-progress request. It logs the reply, parses it with
 * ScheduleParser.parseProgress, and passes the resulting ResponseData to the callback. If parsing
 * fails, the callback gets null instead. A null reply never reaches the callback and is only
 * logged.
 */
package com.igaworks.adbrix.cpe;

import android.content.Context;

import com.igaworks.adbrix.listener.ParticipationProgressCallback;
import com.igaworks.adbrix.parser.ScheduleParser;
import com.igaworks.callback.StringCallback;
import com.igaworks.model.ResponseData;
import com.igaworks.session.Logger;

class ParticipationProgressResponseListener implements StringCallback {
	
	final ParticipationProgressListener listener;
	private final Context context;
	private final ParticipationProgressCallback callback;

	ParticipationProgressResponseListener(ParticipationProgressListener listener,
			Context context, ParticipationProgressCallback callback) {
		this.listener = listener;
		this.context = context;
		this.callback = callback;
	}

	@Override
	public void onResponse(String str) {
		try {
			if (str != null) {
				
				ResponseData data;
				
				try {
					Logger.log(this.context, "IGAW_QA",
							"ADBrixTracer, get participation progress result : " + str,
							3);

					data = ScheduleParser
							.parseProgress(str);
					
		    		this.callback.onResult(data);
				} catch (Exception e) {
					// This path also runs when callback.onResult(data) itself throws, so the
					// callback can then be called a second time, with null.
					this.callback.onResult(null);
					e.printStackTrace();
					Logger.log(this.context, "IGAW_QA",
							"ADBrixTracer, get participation progress error : " + e.toString(),
							3);
				}
				
				
			} else {
				// A null reply drops to the outer catch, which prints and logs it without calling
				// the callback.
				throw new Exception("responseResult null Error");
			}
		} catch(Exception e) {
			e.printStackTrace();
			Logger.log(this.context, "IGAW_QA", e.getMessage(), 0);
		}
	}
}
