/*
 * Runnable that begins the schedule fetch. It asks NetworkManager for the Google ad info and hands
 * over a ScheduleListener carrying the settings, puid and url. The schedule request itself is sent
 * from that listener. Exceptions are only printed.
 */
package com.igaworks.adbrix.cpe;

import android.content.Context;

import com.igaworks.session.NetworkManager;
import com.igaworks.session.Settings2;

class ScheduleRequestTask implements Runnable {
	
	final AdBrixRequester tracker;
	private final Context context;
	private final Settings2 settings;
	private final String puid;
	private final String url;
	
	ScheduleRequestTask(AdBrixRequester tracker, Context context, Settings2 settings, String puid, String url) {
		super();
		this.tracker = tracker;
		this.context = context;
		this.settings = settings;
		this.puid = puid;
		this.url = url;
	}

	@Override
	public void run() {
		try {
			//get google ad id asynchronously
    		NetworkManager.getInstance(context).request(context, new ScheduleListener(this, context, settings, puid, url));
		} catch(Exception e) {
			e.printStackTrace();
		}
		
	}
}
