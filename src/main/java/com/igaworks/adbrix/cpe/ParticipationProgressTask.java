/*
 * Runnable that starts a participation-progress request. It passes a
 * ParticipationProgressListener, built from every stored argument including the callback, to
 * NetworkManager.request. Any exception thrown while making that request is printed and swallowed,
 * and this task calls nothing on the callback in that case.
 */
package com.igaworks.adbrix.cpe;

import android.content.Context;

import com.igaworks.adbrix.listener.ParticipationProgressCallback;
import com.igaworks.session.NetworkManager;

class ParticipationProgressTask implements Runnable {
	
	final AdBrixRequester tracker;
	private final Context context;
	private final int progressType;
	private final String campaignKey;
	private final String resourceKey;
	private final String spaceKey;
	private final String createdAt;
	private final ParticipationProgressCallback callback;
	
	ParticipationProgressTask(AdBrixRequester tracker, Context context,
			int progressType,
			String campaignKey,
			String resourceKey,
			String spaceKey,
			String createdAt,
			ParticipationProgressCallback callback) {
		this.tracker = tracker;
		this.context = context;
		this.progressType = progressType;
		this.campaignKey = campaignKey;
		this.resourceKey = resourceKey;
		this.spaceKey = spaceKey;
		this.createdAt = createdAt;
		this.callback = callback;
	}
	
	@Override
	public void run() {
		try {
			NetworkManager.getInstance(context).request(context, new ParticipationProgressListener(this, context, progressType, campaignKey, resourceKey, spaceKey, createdAt, callback));
		} catch(Exception e) {
			e.printStackTrace();
		}
	}
}
