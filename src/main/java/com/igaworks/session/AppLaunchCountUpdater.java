/*
 * Increments a persisted launch counter when run: it reads the stored count from the
 * adbrix_user_info preferences, adds one, copies it onto the shared Settings2 object, logs it and
 * writes it back.
 */
package com.igaworks.session;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.Log;

class AppLaunchCountUpdater implements Runnable {
	AppLaunchCountUpdater(Settings2 settings){
		this.settings = settings;
	}

	final Settings2 settings;

	@Override
	public void run() {
		try {			
			SharedPreferences sp;
			SharedPreferences.Editor editor = null;
			
			sp = settings.context.getSharedPreferences("adbrix_user_info",
					Context.MODE_PRIVATE);
			editor = sp.edit();
			// A missing key reads as 0, so the first run stores 1.
			settings.appLaunchCount = sp.getLong("app_launch_count", 0);
			settings.appLaunchCount++;
			Logger.log(settings.context, "IGAW_QA", "app_launch_count : "+ settings.appLaunchCount , Log.DEBUG);
			editor.putLong("app_launch_count", settings.appLaunchCount);
			editor.commit();

		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

}
