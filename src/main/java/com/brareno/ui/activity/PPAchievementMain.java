/*
 * Shows a game's achievements as a list, with a summary header for logged-in members. init reads
 * the APP_ID extra, builds the adapter, loads the three shared icon drawables, shows the sign-up
 * button only to anonymous logged-in members, and then calls reloadData. A logged-in member gets
 * one composite GET whose two named results feed LoggedInAchievementsCallback; anyone else gets a
 * plain achievement list. Either callback passes the list to setAchvs, which wraps each
 * achievement in an AchvItem for the adapter. After the login popup returns, the screen exits to
 * the game when the member changed or is no longer anonymous.
 */
package com.brareno.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.request.CompositeReqItem;
import com.brareno.core.internal.request.CompositeUrlRequest;
import com.brareno.core.internal.request.HttpMethod;
import com.brareno.core.internal.request.RequestFactory;
import com.brareno.core.internal.request.dto.CompositeRespItem;
import com.brareno.core.internal.util.Util;
import com.brareno.core.model.Achievement;
import com.brareno.core.model.MemberAchvSummary;
import com.brareno.core.model.MemberAppInfo;
import com.brareno.core.model.YN;
import com.brareno.ui.PPDelegate;
import com.brareno.ui.R;
import com.brareno.ui.activity.login.LoginControllerDataStore;
import com.brareno.ui.activity.login.PPLogin;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.PPAchievementInfoNoHeader;
import com.brareno.ui.widget.image.PPAchvImage;
import com.brareno.ui.widget.image.PPImage;
import com.brareno.ui.widget.image.PPImageCallback;

import java.util.List;
import java.util.Map;

public class PPAchievementMain extends PPWhiteLabelSupportingActivity {
	/**
	 * Request code for the login popup started by SignupClickListener; onActivityResult matches on
	 * it.
	 */
	int ACTIVITY_POPUP_LOGIN = 123;

	long appId;
	ListView listView;
	AchievementAdapter adapter;
	/**
	 * These are loaded in init before reloadData, because each AchvItem built in setAchvs reads
	 * them to create its icon.
	 */
	BitmapDrawable loading, defaultImg, locked;

	private boolean isAnonyUser() {
		// This is true only for a logged-in member whose anonymous flag is Y; a logged-out user is
		// not treated as anonymous.
		return PPCore.getInstance().isLoggedIn() && PPCore.getInstance().getLoginMember().getAnonymousYn() == YN.Y;
	}

	@Override
	int getContentId() {
		return R.layout.pp_achievement_main;
	}

	@Override
	void init() {
		setTitle(getString(R.string.pp_tab_game_achievement));
		// APP_ID must be present in the intent extras. It is kept for every later reloadData
		// request.
		appId = getIntent().getExtras().getLong("APP_ID");
		listView = (ListView) findViewById(R.id.pp_achvs);

		adapter = new AchievementAdapter(this, this, R.layout.pp_row_achievement);
		listView.setAdapter(adapter);
		listView.setChoiceMode(ListView.CHOICE_MODE_NONE);
		// With change notification off, the adds in setAchvs do not refresh the list one by one;
		// it is refreshed once with notifyDataSetChanged after the loop.
		adapter.setNotifyOnChange(false);
		// The list is disabled, so rows are display-only and do not respond to taps.
		listView.setEnabled(false);
		locked = Utility.getBitmapDrawable(R.drawable.pp_locked_achivement_icon, getResources());
		defaultImg = Utility.getBitmapDrawable(R.drawable.pp_ic_achievement_list, getResources());
		loading = Utility.getBitmapDrawable(R.drawable.pp_loading_icon_game, getResources());

		Button signup = (Button) findViewById(R.id.pp_signup);
		if (isAnonyUser()) {
			signup.setVisibility(View.VISIBLE);
			signup.setOnClickListener(new SignupClickListener(this));
		} else {
			signup.setVisibility(View.GONE);
		}
		reloadData();
	}

	/**
	 * Replaces all rows with the given list. An empty list hides the ListView and shows the "none"
	 * view instead.
	 */
	final void setAchvs(final List<Achievement> achvs) {
		adapter.clear();
		for (Achievement achv : achvs) {
			AchvItem item = new AchvItem(this, achv);
			adapter.add(item);
		}
		adapter.notifyDataSetChanged();
		if (adapter.isEmpty()) {
			listView.setVisibility(View.GONE);
			findViewById(R.id.pp_achv_none).setVisibility(View.VISIBLE);
		} else {
			listView.setVisibility(View.VISIBLE);
			findViewById(R.id.pp_achv_none).setVisibility(View.GONE);
			// This is reached only when there is at least one row.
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
			// Compares the member id stored by SignupClickListener before the popup opened with
			// the member logged in now.
			boolean needToChangeContent = LoginControllerDataStore.getMemberSettingBeforeMemberId() != PPCore.getInstance().getLoginMember().getMemberId();
			// A member whose anonymous flag is now N always forces an exit. Example: the same id
			// before and after, but the flag changed from Y to N, gives true and the screen exits
			// to the game.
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
			// After the user-name label is refreshed, the whole screen is rebuilt through init,
			// which also reloads the data.
			init();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The activity closes right away when checkValidInstance returns false.
		if (!Utility.checkValidInstance(true))
			finish();
	}

	@Override
	protected void reloadData() {
		// The splash is stopped only by the onSuccess methods of the two callbacks; onError hands
		// off to gotoError instead.
		showLoadingSplash();
		if (PPCore.getInstance().isLoggedIn()) {
			CompositeUrlRequest request = new CompositeUrlRequest(HttpMethod.GET);
			// The keys "achv_sum" and "achv_list" must match the ones LoggedInAchievementsCallback reads
			// from the result map.
			request.addReqItem(new CompositeReqItem("achv_sum", RequestFactory.MEMBER_APP_INFO, Util.newMap("app_id", appId, "member_id", "@self")));
			request.addReqItem(new CompositeReqItem("achv_list", RequestFactory.APP_ACHV_LIST_LOGIN, Util.newMap("app_id", appId)));

			// The two sub-requests go out in one call. The callback receives a map keyed by the
			// names given above.
			PPCore.getInstance().executeCompositeReq(new LoggedInAchievementsCallback(this), request, null);
		} else {
			// Without a login there is no member state, so only the app's achievement list is
			// fetched.
			PPCore.getInstance().getAchievements(new LoggedOutAchievementsCallback(this), appId);
		}
	}

	// referenced from: com.brareno.ui.activity.PPAchievementMain
	static class SignupClickListener implements android.view.View.OnClickListener {
		final PPAchievementMain main;

		SignupClickListener(PPAchievementMain main) {
			this.main = main;
		}

		@Override
		public void onClick(View v) {
			// Stores the current member id so that onActivityResult can tell whether the login
			// changed the member.
			LoginControllerDataStore.setMemberSettingBeforeMemberId(PPCore.getInstance().getLoginMember().getMemberId());
			main.startActivityForResult(new Intent(main.getApplicationContext(), PPLogin.class),
				main.ACTIVITY_POPUP_LOGIN);
		}
	}

	// referenced from: com.brareno.ui.activity.PPAchievementMain
	static class LoggedInAchievementsCallback extends ApiCallbackAdapter<Map<String, CompositeRespItem>> {
		final PPAchievementMain main;

		LoggedInAchievementsCallback(PPAchievementMain main) {
			super();
			this.main = main;
		}

		@Override
		public void onError(Throwable e) {
			main.gotoError(e);
		}

		@SuppressWarnings("unchecked")
		@Override
		public void onSuccess(Map<String, CompositeRespItem> result) {
			// The summary header is made visible first and is hidden again only when the member
			// has no summary.
			final PPAchievementInfoNoHeader info =
				((PPAchievementInfoNoHeader) main.findViewById(R.id.ac_info));
			info.setVisibility(View.VISIBLE);
			MemberAchvSummary memberAchvSummary =
				((MemberAppInfo) result.get("achv_sum").getResultObject()).getAchvSummary();
			/* 데이터 존재 여부 체크 */
			if (memberAchvSummary != null) {
				// Arguments are passed as total first, then achieved or earned, for both count and
				// point.
				info.setCount(memberAchvSummary.getTotalCount(), memberAchvSummary.getAchievedCount());
				info.setPoint(memberAchvSummary.getTotalPoint(), memberAchvSummary.getEarnedPoint());
			} else {
				info.setVisibility(View.GONE);
			}
			main.setAchvs((List<Achievement>) result.get("achv_list").getResultObject());
			main.stopLoadingSplash();
		}

	}

	/** The achievements without a member's state (no login): the rows only. */
	static class LoggedOutAchievementsCallback extends ApiCallbackAdapter<List<Achievement>> {
		final PPAchievementMain main;

		LoggedOutAchievementsCallback(PPAchievementMain main) {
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

	// referenced from: com.brareno.ui.activity.PPAchievementMain
	static class AchievementAdapter extends ArrayAdapter<AchvItem> {
		final PPAchievementMain main;

		public AchievementAdapter(PPAchievementMain main, Context context, int textViewResourceId) {
			super(context, textViewResourceId);
			this.main = main;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			// Uses the view-holder pattern: a Tag is built once per inflated row, and later
			// recycled rows reuse it through getTag.
			Tag tag = null;
			View view;

			if (convertView == null) {
				LayoutInflater vi = LayoutInflater.from(main.getApplicationContext());
				view = vi.inflate(R.layout.pp_row_achievement, parent, false);

				tag = new Tag(main, view);
				view.setTag(tag);
			} else {
				view = convertView;
				tag = (Tag) view.getTag();
			}

			AchvItem item = getItem(position);
			if (item != null) {
				tag.title.setText(item.achv.getTitle());
				tag.desc.setText(item.achv.getDesc());
				// The point value is inserted into the pp_achv_point_with_format string resource.
				tag.point.setText(main.getString(R.string.pp_achv_point_with_format, new Object[] { item.achv.getPoint() }));
				// A new IconLoadedCallback is passed on every bind. When the image finishes
				// loading, the adapter refreshes and this line runs again with the loaded
				// drawable.
				tag.iconView.setBackgroundDrawable(item.icon.getIcon(new IconLoadedCallback(this)));

				// Only DONE achievements show the check mark and default-colored points; every
				// other status hides the check and uses grey.
				if (item.achv.getStatus() == Achievement.Status.DONE) {
					tag.doneCheck.setVisibility(View.VISIBLE);
					tag.point.setTextColor(main.getResources().getColor(R.color.pp_text_default));
				} else {
					tag.doneCheck.setVisibility(View.GONE);
					tag.point.setTextColor(main.getResources().getColor(R.color.pp_text_row_grey));
				}
			}

			// The icon's pressed state follows the row's, so the icon redraws along with the row.
			tag.iconView.setPressed(view.isPressed());

			return view;
		}

		// referenced from: com.brareno.ui.activity.PPAchievementMain.AchievementAdapter
		static class IconLoadedCallback implements PPImageCallback {
			final AchievementAdapter adapter;

			IconLoadedCallback(AchievementAdapter adapter) {
				this.adapter = adapter;
			}

			@Override
			public void onImageLoaded(BitmapDrawable icon) {
				// Refreshing the whole adapter makes getView run again for the visible rows, which
				// picks up the newly loaded icon.
				adapter.notifyDataSetChanged();
			}

		}
	}

	// referenced from: com.brareno.ui.activity.PPAchievementMain
	static class AchvItem {
		Achievement achv;
		PPImage icon;
		boolean isSelected;
		final PPAchievementMain main;

		AchvItem(PPAchievementMain main, Achievement achv) {
			this.main = main;
			this.achv = achv;
			// Each row's image is built from the activity's shared loading, default and locked
			// drawables together with the achievement itself.
			this.icon = new PPAchvImage(main.loading, main.defaultImg, main.locked, achv);
		}
	}

	// referenced from: com.brareno.ui.activity.PPAchievementMain
	static class Tag {
		/**
		 * The row's child views are looked up once and cached here, so getView does not call
		 * findViewById again for recycled rows.
		 */
		final ImageView doneCheck;
		final ImageView iconView;
		final TextView point;
		final TextView title;
		final TextView desc;
		final PPAchievementMain main;

		Tag(PPAchievementMain main, View view) {
			this.main = main;
			this.iconView = ((ImageView) view.findViewById(R.id.pp_icon));
			this.title = ((TextView) view.findViewById(R.id.pp_name));
			this.desc = ((TextView) view.findViewById(R.id.pp_description));
			this.point = ((TextView) view.findViewById(R.id.pp_points));
			this.doneCheck = ((ImageView) view.findViewById(R.id.pp_achv_check));
		}
	}
}
