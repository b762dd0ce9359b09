/*
 * Stores an install date-time string in the adbrix_user_info preferences and copies it onto the
 * shared Settings2 object, silently swallowing any exception.
 */
package com.igaworks.session;

import android.content.Context;
import android.content.SharedPreferences;

class InstallDateSaver implements Runnable {
	InstallDateSaver(Settings2 settings, String installDatetime){
		this.settings = settings;
		this.installDatetime = installDatetime;
	}
	final Settings2 settings;
	private final String installDatetime;
	@Override
	public void run() {
		SharedPreferences sp;
		SharedPreferences.Editor editor = null;
		
		try {
			sp = settings.context.getSharedPreferences("adbrix_user_info",
					Context.MODE_PRIVATE);
			editor = sp.edit();
			// Null or empty input changes nothing, so a stored value is never overwritten with
			// blank text.
			if (installDatetime != null && installDatetime.length() > 0) {
				editor.putString("install_datetime", installDatetime);
				
				// Settings2의 같은이름의 변수에 저장한다.
				settings.installDatetime = installDatetime;
			}

			editor.commit();
		} catch (Exception e) {
		}
	}
	
}
