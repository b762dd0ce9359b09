/*
 * Stores a user number together with its life-hour start time in the adbrix_user_info preferences,
 * and copies the number onto the shared Settings2 object.
 */
package com.igaworks.session;

import android.content.Context;
import android.content.SharedPreferences;

class UserNoSaver implements Runnable{
	UserNoSaver(Settings2 settings, long userNo, long lifeHourStartTime){
		this.settings = settings;
		this.userNo = userNo;
		this.lifeHourStartTime = lifeHourStartTime;
	}
	final Settings2 settings;
	private final long userNo, lifeHourStartTime; 
	
	@Override
	public void run() {
		SharedPreferences sp;
		SharedPreferences.Editor editor = null;

		sp = settings.context.getSharedPreferences("adbrix_user_info", Context.MODE_PRIVATE);
		editor = sp.edit();
	
		// Every negative number is skipped, not only -1, and then the start time is not written
		// either; 0 is accepted.
		if (userNo > -1L) {
			editor.putLong("adbrix_user_no", userNo);
			// Settings2의 같은이름의 변수에 저장한다.
			settings.userNo = userNo;
			editor.putLong("life_hour_start_time", lifeHourStartTime);
		}

		editor.commit();
		
	}
}
