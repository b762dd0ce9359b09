/*
 * Shows game information for one app, named by the APP_ID and APP_TITLE extras. It hands data
 * loading, activity results and the friend-finder dialog to a lazily created PPGameInfoController.
 */
package com.brareno.ui.activity;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;

import com.brareno.ui.R;
import com.brareno.ui.internal.Utility;

public class PPGameInfo extends PPTitleActivity {
	PPGameInfoController controller;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!Utility.checkValidInstance(true)) {
			finish();
		}
	}

	@Override
	int getContentId() {
		return R.layout.pp_incl_game_info;
	}

	@Override
	void init() {
		setTitle(getIntent().getExtras().getString("APP_TITLE"));
		initController();
		controller.reloadData();
	}

	@Override
	protected void reloadData() {
		initController();
		controller.reloadData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Results with these two codes are dropped without reaching the controller.
		if (resultCode == 1123899 || resultCode == 1123888) {
			return;
		}
		initController();
		controller.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected Dialog onCreateDialog(int id) {
		switch (id) {
		case 2:
			return controller.getFindFriendDiag();
		}
		return null;
	}
	
	/**
	 * Creates the controller at most once per activity; every entry point calls this first.
	 * Cross-promotion requests switch the top tab to the game tab.
	 */
	public void initController() {
		if (controller == null) {
			controller = new PPGameInfoController(this, getIntent().getExtras().getLong("APP_ID")) {
				@Override
				public void onCrossPromotion() {
					getTopTab().setTabSelection(ID_GAME);
				}
			};
		}
	}
	
}
