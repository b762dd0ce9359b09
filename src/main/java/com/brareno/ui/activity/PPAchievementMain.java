package com.brareno.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.request.CompositeReqItem;
import com.brareno.core.internal.request.CompositeUrlRequest;
import com.brareno.core.internal.request.HttpMethod;
import com.brareno.core.internal.request.RequestFactory;
import com.brareno.core.internal.util.Util;
import com.brareno.core.model.Achievement;
import com.brareno.core.model.YN;
import com.brareno.ui.PPDelegate;
import com.brareno.ui.R;
import com.brareno.ui.activity.login.LoginControllerDataStore;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;

import java.util.List;

/**
 * Achievement list screen. It shows the member's totals and the per-achievement rows for the app
 * passed as "APP_ID", and offers sign-up to anonymous members.
 */
public class PPAchievementMain extends PPWhiteLabelSupportingActivity {
	/**
	 * Request code for the login popup. onActivityResult matches on it.
	 */
	int ACTIVITY_POPUP_LOGIN = 123;

	long appId;
	ListView listView;
	PPAchievementMain$AchievementAdapter adapter;
	BitmapDrawable loading, defaultImg, locked;

	/**
	 * The logged-in check comes first, so getLoginMember() is only read while a session exists.
	 */
	private boolean isAnonyUser() {
		return PPCore.getInstance().isLoggedIn() && PPCore.getInstance().getLoginMember().getAnonymousYn() == YN.Y;
	}

	@Override
	int getContentId() {
		return R.layout.pp_achievement_main;
	}

	@Override
	void init() {
		setTitle(getString(R.string.pp_tab_game_achievement));
		// Extras must be present. A missing "APP_ID" yields 0, the Bundle default.
		appId = getIntent().getExtras().getLong("APP_ID");
		listView = (ListView) findViewById(R.id.pp_achvs);

		adapter = new PPAchievementMain$AchievementAdapter(this, this, R.layout.pp_row_achievement);
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		// Turned off so each add() in setAchvs does not refresh the list. One notifyDataSetChanged
		// follows the whole batch.
		adapter.setNotifyOnChange(false);
		// Rows are display-only and never respond to taps.
		listView.setEnabled(false);
		// These three drawables must exist before reloadData, because setAchvs builds each item's
		// icon from them.
		locked = Utility.getBitmapDrawable(R.drawable.pp_locked_achivement_icon, getResources());
		defaultImg = Utility.getBitmapDrawable(R.drawable.pp_ic_achievement_list, getResources());
		loading = Utility.getBitmapDrawable(R.drawable.pp_loading_icon_game, getResources());

		Button signup = (Button) findViewById(R.id.pp_signup);
		if (isAnonyUser()) {
			signup.setVisibility(View.VISIBLE);
			signup.setOnClickListener(new PPAchievementMain$1(this));
		} else {
			signup.setVisibility(View.GONE);
		}
		reloadData();
	}

	/**
	 * Replaces all rows with the given list. An empty list hides the list and shows the "none"
	 * view.
	 */
	final void setAchvs(final List<Achievement> achvs) {
		adapter.clear();
		for (Achievement achv : achvs) {
			PPAchievementMain$AchvItem item = new PPAchievementMain$AchvItem(this, achv);
			adapter.add(item);
		}
		adapter.notifyDataSetChanged();
		if (adapter.isEmpty()) {
			listView.setVisibility(View.GONE);
			findViewById(R.id.pp_achv_none).setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			findViewById(R.id.pp_achv_none).setVisibility(View.GONE);
			// Height is recomputed only when there are rows.
			Utility.setListViewHeightBasedOnChildren(listView, true);
		}
	}

	@Override
	boolean isTopOfWhiteLabeling() {
		return true;
	}

	@Override
	PPDelegate.UIType getWhiteLabelType() {
		return PPDelegate.UIType.ACHIEVEMENT;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		if (requestCode == ACTIVITY_POPUP_LOGIN) {
			super.onActivityResult(requestCode, resultCode, data);
			// True when the member id after login differs from the one saved just before the login
			// popup opened.
			boolean needToChangeContent = LoginControllerDataStore.getMemberSettingBeforeMemberId() != PPCore.getInstance().getLoginMember().getMemberId();
			// A member who is no longer anonymous (N) always forces the exit, even with the same
			// id.
			needToChangeContent = PPCore.getInstance().getLoginMember().getAnonymousYn() != YN.N ? needToChangeContent : true;
			if (needToChangeContent) {
				UIHelper.exitToGame(this);
			}
		} else if (requestCode == 1123925 && resultCode == RESULT_OK) {
			TextView mUserLabel = (TextView) findViewById(R.id.pp_top_status_text);
			if (mUserLabel != null) {
				try {
					mUserLabel.setText(UIHelper.getUserName(getApplicationContext()));
				} catch (Exception e) {
					;
				}
			}
			init();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An invalid instance closes the screen. The rest of onCreate still runs.
		if (!Utility.checkValidInstance(true))
			finish();
	}

	@Override
	protected void reloadData() {
		showLoadingSplash();
		if (PPCore.getInstance().isLoggedIn()) {
			CompositeUrlRequest request = new CompositeUrlRequest(HttpMethod.GET);
			// The keys "achv_sum" and "achv_list" must match the ones PPAchievementMain$2 reads
			// from the result map.
			request.addReqItem(new CompositeReqItem("achv_sum", RequestFactory.MEMBER_APP_INFO, Util.newMap("app_id", appId, "member_id", "@self")));
			request.addReqItem(new CompositeReqItem("achv_list", RequestFactory.APP_ACHV_LIST_LOGIN, Util.newMap("app_id", appId)));

			PPCore.getInstance().executeCompositeReq(new PPAchievementMain$2(this), request, null);
		} else {
			PPCore.getInstance().getAchievements(new PPAchievementMain$3(this), appId);
		}
	}
}
