/*
 * Shows how the signed-in member compares with one friend in one app: profile images and
 * nicknames, leaderboard rank, and achievement counts and points. init reads the friend and app
 * from intent extras and sets up the views and the achievement list. loadData then sends one
 * composite GET, and its result sets the useAchievement and useLeaderBoard flags before
 * compareResult and setWidgetData run. Those flags decide which sections stay visible, what
 * summary msgContent holds and how setTableBackground rounds the table corners. The send button
 * opens PPMessageList carrying msgContent, and achievement rows are drawn by
 * PPCompareFriendAchvCompareAdapter.
 */
package com.brareno.ui.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TableRow;
import android.widget.TextView;

import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.FriendCompare;
import com.brareno.core.internal.model.FriendCompare.AchievementCompare;
import com.brareno.core.internal.request.CompositeReqItem;
import com.brareno.core.internal.request.CompositeUrlRequest;
import com.brareno.core.internal.request.HttpMethod;
import com.brareno.core.internal.request.OnCompositeRequestListener;
import com.brareno.core.internal.request.RequestFactory;
import com.brareno.core.internal.util.Util;
import com.brareno.core.model.AppInfo;
import com.brareno.core.model.Menu;
import com.brareno.core.model.PagingParam;
import com.brareno.core.model.YN;
import com.brareno.ui.R;
import com.brareno.ui.internal.CommonUtility;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.PPTitle;
import com.brareno.ui.widget.image.PPImageCallback;
import com.brareno.ui.widget.image.PPUrlImage;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PPCompareFriend extends PPTitleActivity {

	/**
	 * Both flags stay false until the app info response arrives; every section decision made after
	 * loading reads them.
	 */
	boolean useAchievement = false;
	boolean useLeaderBoard = false;

	/**
	 * Placeholder and fallback drawables for the two profile images, set in init before any
	 * PPUrlImage is built from them.
	 */
	BitmapDrawable profileLoading = null;
	BitmapDrawable profileDefault = null;

	long appId;
	long friendId;
	String friendName;
	String appTitle;
	/**
	 * Summary sent as the ETC extra to the message screen; it stays empty until compareResult runs
	 * after a successful load.
	 */
	String msgContent = "";

	ImageView ivMedalMe, ivMedalFriend;
	ListView achvList;
	Button sendMsgBtn;
	PPCompareFriendAchvCompareAdapter achvAdapter;
	TextView tv_proile_header;
	LayoutInflater layoutInflater;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (!Utility.checkValidInstance(true)) {
			finish();
		}
	}

	@Override
	int getContentId() {
		return R.layout.pp_compare_friend;
	}

	@Override
	protected void reloadData() {
		// The splash is hidden once the response arrives, whether it succeeds or fails.
		showLoadingSplash();
		loadData(friendId);
	}

	@Override
	void init() {
		profileLoading = Utility.getBitmapDrawable(R.drawable.pp_loading_icon_medium, getResources());
		profileDefault = Utility.getBitmapDrawable(R.drawable.pp_user_icon_medium, getResources());
		// getExtras() is used without a null check, so the starting Intent must carry an extras
		// Bundle; a missing MEMBER_ID or APP_ID reads as 0.
		friendId = getIntent().getExtras().getLong("MEMBER_ID");
		friendName = getIntent().getExtras().getString("MEMBER_NAME");
		((PPTitle) findViewById(R.id.pp_title)).setText(friendName);
		appId = getIntent().getExtras().getLong("APP_ID");
		appTitle = getIntent().getExtras().getString("APP_TITLE");
		ivMedalMe = (ImageView) findViewById(R.id.pp_compare_img_me_medal);
		ivMedalFriend = (ImageView) findViewById(R.id.pp_compare_img_frnd_medal);
		ivMedalMe.setVisibility(View.GONE);
		ivMedalFriend.setVisibility(View.GONE);
		tv_proile_header = (TextView) findViewById(R.id.pp_compare_table_profile_header_tv);
		// isTapsonic reads appId, so this check must stay after APP_ID is read.
		if (isTapsonic()) {
			tv_proile_header.setVisibility(View.GONE);
		}

		achvList = (ListView) findViewById(R.id.pp_compare_achievment_list);
		achvAdapter = new PPCompareFriendAchvCompareAdapter(this, getApplicationContext());
		LayoutInflater inflater = LayoutInflater.from(getApplicationContext());
		// The header is added before setAdapter, which older ListView versions require; it stays
		// in place when setWidgetData later swaps in a new adapter.
		View vHeader = inflater.inflate(R.layout.pp_compare_achv_header, null);
		achvList.addHeaderView(vHeader);
		achvList.setAdapter(achvAdapter);
		achvAdapter.setListViewHeightAutoChange(achvList);
		sendMsgBtn = (Button) findViewById(R.id.pp_compare_send_msg);
		sendMsgBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View view) {
				// msgContent is read at click time, so a click before loading finishes sends an
				// empty string.
				Intent intent = new Intent(PPCompareFriend.this, PPMessageList.class);
				intent.putExtra("MEMBER_ID", friendId);
				intent.putExtra("MEMBER_NAME", friendName);
				intent.putExtra("ETC", msgContent);
				intent.putExtra("APP_ID", appId);
				startActivityForResult(intent, 1123777);
			}
		});

		// 이미지 처리

		final ImageView myImage = (ImageView) findViewById(R.id.pp_compare_img_me);
		final int imageSize = getResources().getDimensionPixelSize(R.dimen.pp_img_profile_compare);
		// PPUrlImage returns a drawable to show at once; the callback replaces it when the
		// member's image arrives, and a null image leaves the placeholder in place.
		myImage.setBackgroundDrawable(new PPUrlImage(profileLoading, profileDefault, PPCore.getInstance().getLoginMember().getProfileImgUrl()).setCustomImageCoord(
				new int[] { imageSize, imageSize }).getIcon(new PPImageCallback() {
			@Override
			public void onImageLoaded(BitmapDrawable img) {
				if (myImage != null && img != null) {
					myImage.setBackgroundDrawable(img);
				}
			}
		}));

		// These icons must be set before loadData, because each PPCompareFriendAchvCompareItem
		// builds its PPAchvImage from them.
		lockedIcon = Utility.getBitmapDrawable(R.drawable.pp_locked_achivement_icon, getResources());
		defaultIcon = Utility.getBitmapDrawable(R.drawable.pp_ic_achievement_list, getResources());
		loadingIcon = Utility.getBitmapDrawable(R.drawable.pp_loading_icon_achi, getResources());
		loadData(friendId);
	}

	private void loadData(long friendId) {
		// main data (app info, compare data, leaderboard menus)
		Map<String, Object> options = Util.newMap("app_id", appId, "member_id", "@self", "device_cd", "ANDROID");

		CompositeUrlRequest request = new CompositeUrlRequest(HttpMethod.GET);
		// Each item's key is the key onNormalProcess uses to read that result back from the
		// response map.
		request.addReqItem(new CompositeReqItem("appinfo", RequestFactory.APP_INFO, options));
		request.addReqItem(new CompositeReqItem("friend", RequestFactory.APP_COMPARE_FRND, Util.newMap("member_id", friendId, "app_id", appId)));
		// Paging starts at 0; options are merged afterwards, so any key present in both takes the
		// options value.
		Map<String, Object> tmpMap = new PagingParam(0L).toMap();
		tmpMap.putAll(options);
		tmpMap.put("menu_id", "@top");
		request.addReqItem(new CompositeReqItem("lb_menus", RequestFactory.APP_LB_LIST, tmpMap));

		PPCore.getInstance().executeCompositeReq(new OnCompositeRequestListener() {

			@Override
			protected void onNormalProcess(HashMap map) {
				AppInfo info = (AppInfo) map.get("appinfo");
				// The flags are set before compareResult and setWidgetData because both of them,
				// and setTableBackground, branch on them.
				useAchievement = info.getUseAchievement() == YN.Y;
				useLeaderBoard = info.getUseLeaderboard() == YN.Y;

				if (useLeaderBoard) {
					List<Menu> menu = (List<Menu>) map.get("lb_menus");
					// With leaderboards on, the profile header shows the first menu's title; an
					// empty list keeps the layout's own text.
					if (menu.size() > 0) {
						tv_proile_header.setText(menu.get(0).getTitle());
					}
				}

				FriendCompare compare = (FriendCompare) map.get("friend");
				// compareResult runs first and fills msgContent; setWidgetData then installs a
				// fresh achievement adapter, so the list shows only the rows setWidgetData adds.
				compareResult(compare);
				setWidgetData(compare);
				stopLoadingSplash();
			}

			@Override
			protected void onFailProcess(int errorCode, String errorMsg) {
				// Failure hides the splash and shows a toast; nothing else on screen is updated.
				stopLoadingSplash();
				CommonUtility.makeToast(PPCompareFriend.this, errorMsg);
			}
		}, request, null);
	}

	/**
	 * Achievement icon drawables shared by every row item; init sets them before any item is
	 * created.
	 */
	BitmapDrawable lockedIcon = null;
	BitmapDrawable defaultIcon = null;
	BitmapDrawable loadingIcon = null;

	final boolean isTapsonic() {
		final PPCore core = PPCore.getInstance();

		// The result depends on both the configured target server and appId.
		return Util.isTapSonic(core.getConfig().targetServer, this.appId);
	}

	private void setTableBackground() {
		View profileTable = findViewById(R.id.pp_compare_table_profile);
		int radius = getResources().getDimensionPixelSize(R.dimen.pp_listview_radius);
		// Each array holds RoundRectShape outer radii as x,y pairs for the top-left, top-right,
		// bottom-right and bottom-left corners, so {r,r,r,r,0,0,0,0} rounds only the top corners
		// and {0,0,0,0,r,r,r,r} only the bottom ones.
		float[] radi;
		float[] radiOther;
		float[] radiBoth;
		float[] radiNothing;

		// 탭소닉일 때
		if (isTapsonic()) {
			radi = new float[] { radius, radius, radius, radius, 0, 0, 0, 0 };
			radiOther = new float[] { 0, 0, 0, 0, radius, radius, radius, radius };
			radiBoth = new float[] { radius, radius, radius, radius, radius, radius, radius, radius };
			radiNothing = new float[] { 0, 0, 0, 0, 0, 0, 0, 0 };
		} else {
			// Outside Tapsonic the profile table never gets rounded top corners: radi is all zero
			// and radiBoth rounds only the bottom.
			radi = new float[] { 0, 0, 0, 0, 0, 0, 0, 0 };
			radiOther = new float[] { 0, 0, 0, 0, radius, radius, radius, radius };
			radiBoth = new float[] { 0, 0, 0, 0, radius, radius, radius, radius };
			radiNothing = new float[] { 0, 0, 0, 0, 0, 0, 0, 0 };
		}

		RoundRectShape pps;
		// With neither section shown the profile table is the only block, so it takes radiBoth.
		if (!useAchievement && !useLeaderBoard) {
			pps = new RoundRectShape(radiBoth, null, null);
		} else {
			pps = new RoundRectShape(radi, null, null);
		}
		ShapeDrawable roundShape = new ShapeDrawable(pps);
		roundShape.getPaint().setColor(getResources().getColor(R.color.pp_row_bg_pressed));
		profileTable.setBackgroundDrawable(roundShape);

		if (useLeaderBoard) {
			View leaderboardTable = findViewById(R.id.pp_compare_table_leaderboard);
			// achievement , leaderboard 2개 사용 일때
			if (useAchievement) {
				pps = new RoundRectShape(radiNothing, null, null);
			} else {
				// Without achievements the leaderboard table is the last block and rounds its
				// bottom corners.
				pps = new RoundRectShape(radiOther, null, null);
			}
			roundShape = new ShapeDrawable(pps);
			roundShape.getPaint().setColor(getResources().getColor(R.color.pp_row_bg));
			leaderboardTable.setBackgroundDrawable(roundShape);
		}

		if (useAchievement) {
			View achievementTable = findViewById(R.id.pp_compare_table_achievement);
			// When shown, the achievement table is always the last block, so it always takes
			// radiOther.
			pps = new RoundRectShape(radiOther, null, null);
			roundShape = new ShapeDrawable(pps);
			roundShape.getPaint().setColor(getResources().getColor(R.color.pp_row_bg));
			achievementTable.setBackgroundDrawable(roundShape);
		}
	}

	/**
	 * Must run after the use flags are set; it ends with setTableBackground so the corner shapes
	 * match the sections left visible.
	 */
	final void setWidgetData(FriendCompare friend) {
		// 이미지 설정
		final ImageView friendImg = (ImageView) findViewById(R.id.pp_compare_img_frnd);
		int imageSize = getResources().getDimensionPixelSize(R.dimen.pp_img_profile_compare);
		friendImg.setBackgroundDrawable(new PPUrlImage(profileLoading, profileDefault, friend.getFriendProfileImgUrl()).setCustomImageCoord(
				new int[] { imageSize, imageSize }).getIcon(new PPImageCallback() {
			@Override
			public void onImageLoaded(BitmapDrawable img) {
				if (friendImg != null && img != null) {
					friendImg.setBackgroundDrawable(img);
				}
			}
		}));

		((TextView) findViewById(R.id.pp_compare_my_name)).setText(friend.getMemberNickname());
		((TextView) findViewById(R.id.pp_compare_frnd_name)).setText(friend.getFriendNickname());

		// The button label uses friendName from the intent, not the nickname from the response.
		Utility.applyFormatArgWithEllipsize(sendMsgBtn, friendName);

		if (useLeaderBoard) {
			// A rank or a total of 0 means there is no rank to show, so the empty-rank view
			// replaces the rank block.
			if (friend.getMyRank() == 0 || friend.getRankTotal() == 0) {
				findViewById(R.id.pp_rank_me).setVisibility(View.GONE);
				findViewById(R.id.pp_rank_me_empty).setVisibility(View.VISIBLE);
			} else {
				setRankInfo(R.id.pp_compare_my_rank, R.id.pp_compare_my_rate, R.id.pp_compare_my_rank_top, friend.getMyRank(), friend.getRankTotal());
			}
			if (friend.getFriendRank() == 0 || friend.getRankTotal() == 0) {
				findViewById(R.id.pp_rank_frnd).setVisibility(View.GONE);
				findViewById(R.id.pp_rank_frnd_empty).setVisibility(View.VISIBLE);
			} else {
				setRankInfo(R.id.pp_compare_frnd_rank, R.id.pp_compare_frnd_rate, R.id.pp_compare_frnd_rank_top, friend.getFriendRank(), friend
						.getRankTotal());
			}
			Utility.applyFormatArg((TextView) findViewById(R.id.pp_compare_total_players), friend.getRankTotal());
		} else {
			((TableRow) findViewById(R.id.pp_compare_table_leaderboard)).setVisibility(View.GONE);
			((ImageView) findViewById(R.id.pp_compare_line_1)).setVisibility(View.GONE);
		}

		if (useAchievement) {
			int totalpoint = 0;
			long myAchv = 0;
			long frndAchv = 0;
			long myPoint = 0;
			long frndPoint = 0;

			// A new adapter on each load keeps rows from an earlier reloadData from piling up.
			achvAdapter = new PPCompareFriendAchvCompareAdapter(this, getApplicationContext());
			achvList.setAdapter(achvAdapter);
			achvAdapter.setListViewHeightAutoChange(achvList);
			// Example: three achievements worth 10, 20 and 30 points, with the member done on the
			// first two and the friend on the third, give totalpoint 60, myAchv 2 and myPoint 30,
			// and frndAchv 1 and frndPoint 30.
			for (AchievementCompare achv : friend.getAchvs()) {
				achvAdapter.add(new PPCompareFriendAchvCompareItem(this, achv));
				totalpoint += achv.getPoint();
				if (achv.getDoneYn() == YN.Y) {
					myAchv++;
					myPoint += achv.getPoint();
				}
				if (achv.getFriendDoneYn() == YN.Y) {
					frndPoint += achv.getPoint();
					frndAchv++;
				}
			}
			achvAdapter.notifyDataSetChanged();

			Utility.applyFormatArg((TextView) findViewById(R.id.pp_compare_achv_count_total), friend.getAchvs().size());
			Utility.applyFormatArg((TextView) findViewById(R.id.pp_compare_achv_point_total), totalpoint);

			((TextView) findViewById(R.id.pp_compare_frnd_achv_count)).setText(Long.toString(frndAchv));
			Utility.applyFormatArg((TextView) findViewById(R.id.pp_compare_frnd_achv_point), frndPoint);

			((TextView) findViewById(R.id.pp_compare_my_achv_count)).setText(Long.toString(myAchv));
			Utility.applyFormatArg((TextView) findViewById(R.id.pp_compare_my_achv_point), myPoint);
		} else {
			((TableRow) findViewById(R.id.pp_compare_table_achievement)).setVisibility(View.GONE);
			((ImageView) findViewById(R.id.pp_compare_line_2)).setVisibility(View.GONE);
			// Without achievements the list itself is hidden as well as its summary row.
			achvList.setVisibility(View.GONE);
		}

		setTableBackground();
	}

	/**
	 * Fills one player's rank column: the rank, the ratio from Utility.convertRankToRatio and the
	 * title from Utility.getRatioTitle, all worked out from rank and total.
	 */
	private void setRankInfo(int tvRank, int tvRate, int tvRankTop, long myRank, long total) {
		Utility.applyFormatArg((TextView) findViewById(tvRank), myRank);
		((TextView) findViewById(tvRate)).setText(Integer.toString(Utility.convertRankToRatio(myRank, total)));
		((TextView) findViewById(tvRankTop)).setText(Utility.getRatioTitle(myRank, total, getResources()));
	}

	final void compareResult(FriendCompare friend) {
		// Both medals are hidden first so a reload never leaves the previous winner's medal
		// showing; a positive result marks the member as ahead, a negative one the friend, and
		// zero neither.
		ivMedalMe.setVisibility(View.GONE);
		ivMedalFriend.setVisibility(View.GONE);
		int result = friend.getCompareResult();
		if (result > 0) {
			ivMedalMe.setVisibility(View.VISIBLE);
		} else if (result < 0) {
			ivMedalFriend.setVisibility(View.VISIBLE);
		}

		msgContent = generateCompareMessage(friend);
	}

	/**
	 * Leaderboard wording takes precedence when both sections are on; with neither, only the win,
	 * lose or fair sentence is produced. Medal visibility is set again here by the same rule
	 * compareResult uses.
	 */
	private String generateCompareMessage(FriendCompare fcompare) {
		StringBuilder out = new StringBuilder();
		if (useLeaderBoard) {
			int myRank = fcompare.getMyRank();
			int friendRank = fcompare.getFriendRank();
			int total = fcompare.getRankTotal();
			out.append(getString(R.string.pp_compare_msg_rank, Utility.getRatioTitle(myRank, total, getResources()), getRatioTxt(myRank, total),
					Utility.getRatioTitle(friendRank, total, getResources()), getRatioTxt(friendRank, total)));
		} else if (useAchievement) {
			long myrank = 0;
			long frndrank = 0;

			// Counts completed achievements for each side, which gives 2 for the member and 1 for
			// the friend in the earlier three-achievement example.
			for (AchievementCompare achv : fcompare.getAchvs()) {
				achvAdapter.add(new PPCompareFriendAchvCompareItem(this, achv));
				if (achv.getDoneYn() == YN.Y) {
					myrank++;
				}
				if (achv.getFriendDoneYn() == YN.Y) {
					frndrank++;
				}
			}

			out.append(getString(R.string.pp_compare_msg_achv, myrank, frndrank));
		}

		int result = fcompare.getCompareResult();
		if (result > 0) {
			ivMedalMe.setVisibility(View.VISIBLE);
			ivMedalFriend.setVisibility(View.GONE);
			out.append(getString(R.string.pp_compare_msg_win));
		} else if (result < 0) {
			ivMedalMe.setVisibility(View.GONE);
			ivMedalFriend.setVisibility(View.VISIBLE);
			out.append(getString(R.string.pp_compare_msg_lose));
		} else {
			out.append(getString(R.string.pp_compare_msg_fair));
		}
		return out.toString();
	}

	/**
	 * A rank of 0 gives an empty string; otherwise a percent sign is appended to the ratio, so a
	 * ratio of 5 becomes "5%".
	 */
	public static String getRatioTxt(final long myRank, final long total) {
		if (myRank == 0) {
			return "";
		}

		return Utility.convertRankToRatio(myRank, total) + "%";
	}

	/**
	 * Looks up resId inside the given view rather than the activity, sets its text and returns it
	 * for further changes.
	 */
	protected TextView setTextView(View view, int resId, CharSequence seqStr) {
		TextView textView = (TextView) view.findViewById(resId);
		textView.setText(seqStr);
		return textView;
	}
}
