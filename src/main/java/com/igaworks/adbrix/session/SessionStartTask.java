/*
 * Runs the work for the start or resume of a session on behalf of an AdBrixImpl. It first resends
 * conversions that were stored earlier, together with the session start and end parameters. It
 * then requests the stored schedule along with the network parameters. A resume stops before the
 * schedule request while AdBrixRequester.pending is set. A fresh start clears StorageManager and
 * ConversionQueue.pending once its requests have been sent.
 */
package com.igaworks.adbrix.session;

import android.app.Activity;
import android.content.Context;

import com.igaworks.adbrix.cpe.AdBrixRequester;
import com.igaworks.adbrix.cpe.ConversionQueue;
import com.igaworks.adbrix.model.ConversionModel;
import com.igaworks.adbrix.model.ScheduleModel;
import com.igaworks.adbrix.store.ConversionStore;
import com.igaworks.adbrix.store.ScheduleStorage;
import com.igaworks.adbrix.ui.ActivityHelper;
import com.igaworks.session.Logger;
import com.igaworks.session.NetworkManager;
import com.igaworks.session.Settings2;
import com.igaworks.storage.StorageManager;
import com.igaworks.storage.StorageUtils;

import java.util.ArrayList;
import java.util.List;

class SessionStartTask implements Runnable {

	private final boolean isResume;
	private final Context context;
	private final Settings2 callback;
	final AdBrixImpl owner;

	SessionStartTask(AdBrixImpl outer, Context context, Settings2 callback, boolean isResume) {
		this.owner = outer;
		this.context = context;
		this.callback = callback;
		this.isResume = isResume;
	}

	@Override
	public void run() {

		AdBrixRequester requester = owner.getRequester(context);
		Logger.log(context, "IGAW_QA", "adbrix onStartSession called", 3);

		if( context instanceof Activity ) {
			ActivityHelper.init((Activity) context);
		} else {
			Logger.log(context, "IGAW_QA", "context is not instance of Activity", 1);
		}

		ConversionStore convStore = ConversionStore.getInstance(context);
		List<ConversionModel> prevConversions = convStore.getConversions();
		// A null or empty store skips the retry request entirely.
		if( prevConversions != null && prevConversions.size() > 0 ) {
			Logger.log(context, "IGAW_QA", "cpe complete retry start, the num of conversion = " + prevConversions.size(), 3);

			ArrayList<Integer> retryKeys = new ArrayList<Integer>();
			for(ConversionModel model: prevConversions) {
				int rc = model.getRetryCount();
				// Conversions with three or more retries are dropped from the store instead of
				// being resent. For example, retry counts 0, 2 and 3 leave retry keys for the
				// first two only.
				if( rc >= 3 ) {
					convStore.remove( model.getKey() );
					Logger.log(context, "IGAW_QA", "cpe complete retry failed 3 times, conversionKey = " + model.getKey(), 3);
				} else {
					retryKeys.add(model.getKey());
					Logger.log(context, "IGAW_QA", "cpe complete retry, conversionKey = " + model.getKey(), 3);
				}
			}

			ArrayList<String> startSessionParams = StorageUtils.getParams(context, "session", "start", AdBrixImpl.sessionStartKey);
			ArrayList<String> endSessionParams = StorageUtils.getEndParams(context);
			// This request goes out even when every stored conversion was dropped, in which case
			// retryKeys is empty.
			requester.request(callback, context, startSessionParams, endSessionParams, retryKeys);
		}

		// A resumed session skips the schedule request while a request is still pending
		if( isResume && AdBrixRequester.pending != null ) return;

		ScheduleStorage store = ScheduleStorage.getInstance();
		ScheduleModel scheduleModel = store.loadSchedule(context);

		NetworkManager nm = NetworkManager.getInstance(context);
		ArrayList<String> gifs = nm.getParams(context);

		requester.request(callback, context, gifs, scheduleModel);

		// Only a fresh start clears the stored data and the pending conversions; a resume keeps
		// both.
		if (!isResume) {
			StorageManager.getInstance().clear(context);
            ConversionQueue.pending.clear();
		}
	}
}
