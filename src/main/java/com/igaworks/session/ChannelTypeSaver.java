/*
 * Persists a channel type into the adbrix_user_info preferences and copies it onto the shared
 * Settings2 object when run.
 */
package com.igaworks.session;

import android.content.Context;
import android.content.SharedPreferences;

class ChannelTypeSaver implements Runnable {
	ChannelTypeSaver(Settings2 settings, int channelType){
		this.settings = settings;
		this.channelType = channelType;
	}
	
	final Settings2 settings;
	private final int channelType;
	
	@Override
	public void run() {
		SharedPreferences sp;
		SharedPreferences.Editor editor = null;

		sp = settings.context.getSharedPreferences("adbrix_user_info",
				Context.MODE_PRIVATE);
		editor = sp.edit();

		// -1 means no value: nothing is written or copied, and the commit runs with an empty edit.
		if (channelType != -1) {
			editor.putInt("channel_type", channelType);
			// Settings2의 같은이름의 변수에 저장한다.
			settings.channelType = channelType;
		}

		editor.commit();
		
	}

}
