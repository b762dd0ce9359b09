package com.brareno.ui.activity;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.model.Achievement;

import java.util.List;

/** The achievements without a member's state (no login): the rows only. */
class PPAchievementMain$3 extends ApiCallbackAdapter<List<Achievement>> {
	final PPAchievementMain main;

	PPAchievementMain$3(PPAchievementMain main) {
		this.main = main;
	}

	@Override
	public void onError(Throwable e) {
		main.gotoError(e);
	}

	@Override
	public void onSuccess(List<Achievement> result) {
		main.setAchvs(result);
		main.stopLoadingSplash();
	}
}
