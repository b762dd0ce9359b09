package com.brareno.ui.activity;

import android.content.Intent;
import android.view.View;

import com.brareno.core.internal.PPCore;
import com.brareno.ui.activity.login.LoginControllerDataStore;
import com.brareno.ui.activity.login.PPLogin;

// referenced from: com.brareno.ui.activity.PPAchievementMain
class PPAchievementMain$1 implements android.view.View.OnClickListener {
	/**
	 * Sign-up button for anonymous members. It opens the login screen for a result.
	 */
	final PPAchievementMain main;

	PPAchievementMain$1(PPAchievementMain main) {
		this.main = main;
	}

	@Override
	public void onClick(View v) {
		// Saves the current member id so onActivityResult can tell whether a different account
		// signed in.
		LoginControllerDataStore.setMemberSettingBeforeMemberId(PPCore.getInstance().getLoginMember().getMemberId());
		main.startActivityForResult(new Intent(main.getApplicationContext(), PPLogin.class),
			main.ACTIVITY_POPUP_LOGIN);
	}
}
