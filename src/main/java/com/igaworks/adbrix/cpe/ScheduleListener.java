/*
 * Second step of the schedule fetch. NetworkManager delivers the Google ad info to onResponse,
 * which builds the request parameters and starts a daemon RequestThread whose reply goes to
 * ScheduleResponseListener. The static AdBrixRequester.scheduleRequesting flag stops a new request
 * while one is pending, and ScheduleResponseListener clears it. A null ad info only logs an error.
 */
package com.igaworks.adbrix.cpe;

import android.content.Context;
import android.os.Build;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

import com.igaworks.net.RequestThread;
import com.igaworks.session.GoogleAdInfo;
import com.igaworks.session.Logger;
import com.igaworks.session.NetworkCallback;
import com.igaworks.session.Settings2;

class ScheduleListener implements NetworkCallback {

	final ScheduleRequestTask scheduleTask;
	private final Context context;
	private final Settings2 settings;
	private final String puid;
	private final String url;
	
	ScheduleListener(ScheduleRequestTask scheduleTask, Context context,
			Settings2 settings, String puid, String url) {
		this.scheduleTask = scheduleTask;
		this.context = context;
		this.settings = settings;
		this.puid = puid;
		this.url = url;
	}

	@Override
	public void onResponse(GoogleAdInfo googleAdInfo) {
		if(googleAdInfo != null) {
			//Get schedule
    		if (AdBrixRequester.scheduleRequesting) {
				Logger.log(this.context, "IGAW_QA",
						"onGetSchedule already called.", 3);
			} else {
	    			try {
					Logger.log(this.context, "IGAW_QA",
							"getScheduleForADBrix > getSchedule call send.",
							3, false);

					Locale locale = Locale.getDefault();
					String language = locale.getLanguage();
					String country = locale.getCountry();

					String os_version = "";
					// os_version stays empty when the release string is null or empty, so the sent
					// value becomes just "a_".
					if (Build.VERSION.RELEASE != null
							&& Build.VERSION.RELEASE.equalsIgnoreCase("") == false) {
						os_version = Build.VERSION.RELEASE;
					}

					List<NameValuePair> p = new ArrayList<NameValuePair>();
					p.add(new BasicNameValuePair("k", settings.getAppKey() + ""));
					p.add(new BasicNameValuePair("la", language));
					p.add(new BasicNameValuePair("co", country));
					// os and version carry the same value, "a_" plus the release, so release 9
					// gives a_9 for both.
					p.add(new BasicNameValuePair("os", "a_" + os_version + ""));
					p.add(new BasicNameValuePair("version", "a_" + os_version + ""));
					p.add(new BasicNameValuePair("puid", this.puid));
					p.add(new BasicNameValuePair("google_ad_id", googleAdInfo.getGoogleAdId()));

					// The checksum of the schedule already held is sent, and "0" is sent when
					// there is no schedule or no checksum yet.
					String checkSum = "0";
					if (AdBrixRequester.schedule != null
							&& AdBrixRequester.schedule.getChecksum() != null) {
						checkSum = AdBrixRequester.schedule.getChecksum();
					}

					p.add(new BasicNameValuePair("checksum", checkSum));

					ScheduleResponseListener listener = new ScheduleResponseListener(this, context);
					
					Thread requestThread = new RequestThread(this.context, 1,
							this.url, p, listener);
					// The flag is set before the thread starts, so the response listener's reset
					// cannot happen ahead of it and leave the flag stuck at true.
					AdBrixRequester.scheduleRequesting = true;
					requestThread.setDaemon(true);
					requestThread.start();

				} catch (Exception e) {
					e.printStackTrace();
					Logger.log(this.context, "IGAW_QA", e.getMessage(), 0);
				}
					
			}
    		
    	} else {
    		Log.e("IGAW_QA", "@getScheduleForADBrix: google_ad_id is null");
    	}
	}
	
	
}
