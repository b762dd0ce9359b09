/*
 * Persists a referral key as a long in the adbrix_user_info preferences and copies it onto the
 * shared Settings2 object when run.
 */
package com.igaworks.session;

import android.content.Context;
import android.content.SharedPreferences;

class ReferralKeySaver implements Runnable {
	ReferralKeySaver(Settings2 settings, long referralKey){
		this.settings = settings;
		this.referralKey = referralKey;
	}
	
	final Settings2 settings;
	private final long referralKey;
	
	@Override
	public void run() {
		SharedPreferences sp;
		SharedPreferences.Editor editor = null;

		sp = settings.context.getSharedPreferences("adbrix_user_info", Context.MODE_PRIVATE);
		editor = sp.edit();

		// -1 marks an absent key: neither storage nor Settings2 changes, though the commit still
		// runs.
		if (referralKey != -1L) {
			editor.putLong("referral_key", referralKey);
			// Settings2의 같은이름의 변수에 저장한다.
			settings.referralKey = referralKey;
		}
		
		editor.commit();
		
	}

}
