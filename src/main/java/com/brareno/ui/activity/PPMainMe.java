package com.brareno.ui.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.format.DateFormat;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.brareno.core.PPCallback;
import com.brareno.core.exception.PPException;
import com.brareno.core.exception.TokenExpiredException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.Contact;
import com.brareno.core.internal.model.ImageLibraryItem;
import com.brareno.core.internal.model.MemberInfo;
import com.brareno.core.internal.request.CompositeReqItem;
import com.brareno.core.internal.request.CompositeUrlRequest;
import com.brareno.core.internal.request.HttpMethod;
import com.brareno.core.internal.request.RequestFactory;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.internal.util.Util;
import com.brareno.core.model.Member;
import com.brareno.core.model.SnsService;
import com.brareno.core.model.YN;
import com.brareno.ui.PPImpl;
import com.brareno.ui.R;
import com.brareno.ui.activity.login.PPMemberMerge;
import com.brareno.ui.internal.EulaLinkItem;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.PPLabelLinkAdapter;
import com.brareno.ui.widget.PPLabelValueAdapter;
import com.brareno.ui.widget.PPPlayerInfo;
import com.brareno.ui.widget.RoundedRectListView;
import com.brareno.ui.widget.image.IPPImageListener;
import com.brareno.ui.widget.image.PPUrlImage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Date;
import java.util.Map;
import java.util.concurrent.atomic.AtomicBoolean;

public class PPMainMe extends PPTitleActivity {
	/**
	 * Values for userType. Within this class userType is compared only with USERTYPE_PMANG, in
	 * setMyInfo, to decide whether the find-password button appears.
	 */
	private static int USERTYPE_ANONYMOUS = 1;
	private static int USERTYPE_PMANG = 2;
	private static int USERTYPE_SNS = 3;

	/**
	 * Taken from the member's anonymous flag, independently of userType. It decides between the
	 * merge button and the ID row in setMyInfo, and whether setAnonyMemberId shows the member id.
	 */
	private boolean isAnonymousUser = true;
	private int userType = USERTYPE_ANONYMOUS;
	/**
	 * Request codes for child screens. onActivityResult singles out only ACTIVITY_POPUP_MERGE,
	 * exiting to the game when the merge screen returns RESULT_OK.
	 */
	int ACTIVITY_CONTACT_PHONENUMBER_CHANGE = 124;
	private int ACTIVITY_POPUP_SNS_CONNECT = 127;
	int ACTIVITY_POPUP_MERGE = 128;
	/**
	 * Set by CompositeRequestCallback for SSO accounts that cannot be disconnected, which keeps
	 * the find-password button hidden.
	 */
	boolean disableFindPw = false;
	private ProgressDialog pDialog;
	PPPlayerInfo playerInfo;
	private boolean contactFriendsFunctionRecovery = false;
	/**
	 * Mirrors the contact-friend button's current role and is written by
	 * changeContactsFriendsFunction.
	 */
	boolean existContactFriends = false;
	/**
	 * Filled from the existH flag of /friends/check in reloadData. It decides whether the
	 * game-friend delete button is enabled and, together with existContactFriends, the all-friends
	 * button.
	 */
	boolean existPpFriends = false;

	@Override
	int getContentId() {
		return R.layout.pp_main_me;
	}

	@Override
	void init() {
		playerInfo = (PPPlayerInfo) this.findViewById(R.id.pp_main_me_player_info);
		Member loginMember = PPCore.getInstance().getLoginMember();
		loginMember.getEmail();

		// The registration path decides userType. A null or empty path gives USERTYPE_PMANG, and a
		// path equal to the name of any SnsService constant gives USERTYPE_SNS. Any other value
		// leaves the default USERTYPE_ANONYMOUS.
		if (loginMember.getRegPath() == null || loginMember.getRegPath().length() == 0) {
			userType = USERTYPE_PMANG;
		} else if (loginMember != null && loginMember.getRegPath() != null) {
			for (SnsService value : SnsService.values()) {
				if (value.toString().equals(loginMember.getRegPath())) {
					userType = USERTYPE_SNS;
					break;
				}
			}
		}
		isAnonymousUser = (loginMember.getAnonymousYn() == YN.Y);

		setTitle(getString(R.string.pp_dashboard));
		setListener();
		// reloadData completes through callbacks, while initDataWithoutUpdate fills the sections
		// that depend only on the app publisher, not on member data.
		reloadData();
		initDataWithoutUpdate();
		((PPPlayerInfo) this.findViewById(R.id.pp_main_me_player_info)).setContext(this);
	}

	private void initDataWithoutUpdate() {
		setEula();
		setPublisherInfo();
		setCopyright();
	}

	@Override
	protected void reloadData() {
		// Without a logged-in session nothing is requested, and the error screen is shown with a
		// TokenExpiredException.
		if (((PPImpl) PPImpl.getInstanceIfValid()).isLogin()) {
			// The splash is hidden by stopLoadingSplash at the end of the composite request's
			// handling.
			showLoadingSplash();
			PPImpl.getInstanceIfValid().request("/friends/check", null, "GET", true, null, new PPCallback() {

				@Override
				public void onSuccess(String reply) {
					try {
						JSONObject data = new JSONObject(reply).getJSONObject("value");
						// A missing or malformed value leaves existPpFriends at its previous
						// value. The composite request still follows, so settingContacts then
						// reads that older value.
						existPpFriends = data.getBoolean("existH");
					} catch (JSONException e) {
						PPLog.w("pplus", "exception : " + e);
					} catch (Throwable e) {
						PPLog.w("pplus", "exception : " + e);
					}
					// the member and SNS parts of the screen come from the composite request
					executeCompositeReq();
				}

				@Override
				public void onError(String error) {
					gotoError(new PPException(error));
				}


			});

		} else {
			gotoError(new TokenExpiredException(null));
		}
	}

	private void setListener() {
		playerInfo.setFeelingUpdateListener(new FeelingUpdateListener(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		PPLog.d("pplus", "onActivityResult : " + requestCode + " / " + resultCode);
		// isProcessing is a static flag shared by all instances and is cleared on every returned
		// result, whatever the code.
		isProcessing.set(false);
		if (resultCode == Activity.RESULT_OK) {
			if (requestCode == ACTIVITY_POPUP_MERGE) {
				UIHelper.exitToGame(this);
			} else if (UIHelper.isImageGetRequest(requestCode)) {

				ImageLibraryItem item = UIHelper.onReturnImageGet(this, data, requestCode);

				if (item == null) {
					UIHelper.showConfirmDiag(this, getString(R.string.pp_err_update_memberprofile));
				} else {
					UIHelper.uploadImage(item, this, new ProfileImageUploadCallback(this), playerInfo);
				}
			} else {
				// Any other successful result, for example from the nickname editor started with
				// code 1123204, reruns init, which rebuilds the whole dashboard from fresh server
				// data.
				init();
			}

		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	@Override
	public void onBackPressed() {
		// The game is resumed through UIHelper.exitToGame before the default back handling
		// finishes this activity.
		UIHelper.exitToGame(this);
		super.onBackPressed();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// An invalid instance closes the screen; super.onCreate has already run at this point.
		if (!Utility.checkValidInstance(true)) {
			finish();
		}
	}

	/**
	 * Android's managed dialogs call this once per id. Ids not matched here fall through to the
	 * PPTitleActivity implementation.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		// ids 1 and 4 are the profile and feeling dialogs of the player info widget
		return id == 1 ? playerInfo.makeProfileEditDialog() : id == 4 ? playerInfo.makeFeelingEditDialog(this)
				: id == DIAG_ERROR ? UIHelper.makeConfirmDiag(this, getString(R.string.pp_err_message_fail))
						: id == DIAG_PROGRESS ? UIHelper.getLoadingDiag(this, R.string.pp_progress)

						: id == DIAG_LOGOUT_CONFIRM ? createLogoutDialog() : id == DIAG_LOGOUT_ERROR ? UIHelper.makeConfirmDiag(this, getString(R.string.pp_err_logout))
								: id == DIAG_LOGOUT_PROGRESS ? UIHelper.getLoadingDiag(this, R.string.pp_process_logout) : super.onCreateDialog(id);
	}

	/**
	 * Switches the contact-friend row between delete mode (false) and recovery mode (true). It
	 * keeps existContactFriends in step with the label that DeleteContactFriendsClickListener
	 * reads. Recovery mode also disables the recent-refresh button.
	 */
	final void changeContactsFriendsFunction(boolean isRecovery) {
		TextView txtDelete = (TextView) findViewById(R.id.pp_setting_friends_delete_contact_friend);
		Button btnDelete = (Button) findViewById(R.id.pp_setting_friends_delete_contact_friend_btn);
		Button btnRecentRefresh = (Button) findViewById(R.id.pp_setting_contacts_recent_refresh_btn);
		if (isRecovery) {
			txtDelete.setText(R.string.pp_setting_friends_recovery_contact_friend);
			btnDelete.setText(R.string.pp_research);
			existContactFriends = false;
			btnRecentRefresh.setEnabled(false);
		} else {
			txtDelete.setText(R.string.pp_setting_friends_delete_contact_friend);
			btnDelete.setText(R.string.pp_delete);
			existContactFriends = true;
			btnRecentRefresh.setEnabled(true);
		}
	}

	/**
	 * Built for DIAG_LOGOUT_CONFIRM. The confirmation text includes the login member's nickname,
	 * and only the positive button logs out.
	 */
	private Dialog createLogoutDialog() {

		DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
			public void onClick(DialogInterface dialog, int which) {
				if (which == DialogInterface.BUTTON_POSITIVE) {
					PPCore.getInstance().logout(new LogoutCallback(PPMainMe.this));
				}
			}
		};
		return UIHelper.makeConfirmDiag(this, getString(R.string.pp_logout_confirm, PPCore.getInstance().getLoginMember().getNickname()), true, listener, R.string.pp_logout);

	}

	private void getMyMemberInfo() {
		PPCore.getInstance().getMember(new MemberInfoCallback(this), 0L);
	}

	/**
	 * Called from the /friends/check callback, so existPpFriends is already known when
	 * CompositeRequestCallback builds the contacts section.
	 */
	final void executeCompositeReq() {
		PPCore.getInstance().executeCompositeReq(new CompositeRequestCallback(this), makeRequest(), null);
	}

	private CompositeUrlRequest makeRequest() {
		Map<String, Object> param = Util.newMap("app_id", PPCore.getInstance().getConfig().appId, "member_id", "@self");

		CompositeUrlRequest compositeUrl = new CompositeUrlRequest(HttpMethod.GET);
		compositeUrl.addReqItem(new CompositeReqItem(reqKeyMember, RequestFactory.MEMBER_INFO, param));
		compositeUrl.addReqItem(new CompositeReqItem(reqKeySns, RequestFactory.GET_SNS_SSO_TOKEN, null));

		PPLog.d("pplus", "url : " + compositeUrl.toString());
		return compositeUrl;
	}

	/**
	 * Keys shared by makeRequest and CompositeRequestCallback to match each request item with its
	 * response entry.
	 */
	final String reqKeyMember = "app_member";
	final String reqKeySns = "sns_member";

	/**
	 * Only anonymous members see their member id, converted to text by concatenation. Otherwise
	 * the layout keeps the visibility it has.
	 */
	final void setAnonyMemberId() {
		if (isAnonymousUser) {
			findViewById(R.id.pp_setting_anony_memberid_layout).setVisibility(View.VISIBLE);
			TextView txtAnonyMember = (TextView) findViewById(R.id.pp_setting_anony_memberid);
			txtAnonyMember.setText(PPCore.getInstance().getMemerId() + "");
		}
	}

	/**
	 * Each call builds a new adapter and sets it on the list, so repeated reloads replace the rows
	 * rather than adding to them.
	 */
	final void setMyInfo() {
		if (!Utility.isDomesticIP()) {
			TextView txtMemberInfo = (TextView) findViewById(R.id.pp_member_info);
			String suffix = " " + getResources().getString(R.string.pp_overseas_user);
			// The suffix check stops repeated calls from appending the overseas label twice. A
			// text "T" becomes "T", a space and the label once; later calls see the suffix and
			// leave it alone.
			if (!txtMemberInfo.getText().toString().endsWith(suffix)) {
				txtMemberInfo.setText(txtMemberInfo.getText() + suffix);
			}
		}

		RoundedRectListView listView = (RoundedRectListView) findViewById(R.id.pp_setting_list_member);
		PPLabelValueAdapter adapter = new PPLabelValueAdapter(getApplicationContext());
		Member member = PPCore.getInstance().getLoginMember();
		listView.setAdapter(adapter);
		adapter.setListViewHeightAutoChange(listView);

		playerInfo.getFeeling().setText(member.getFeeling());

		// Anonymous members get a merge button instead of the ID row. The merge screen's result
		// comes back as ACTIVITY_POPUP_MERGE.
		if (isAnonymousUser) {
			findViewById(R.id.pp_setting_login).setVisibility(View.VISIBLE);
			Button registBtn = (Button) findViewById(R.id.pp_setting_login_btn);
			registBtn.setText(R.string.pp_pmang_merge_login);
			registBtn.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					Intent intent = new Intent(PPMainMe.this, PPMemberMerge.class);
					PPMainMe.this.startActivityForResult(intent, ACTIVITY_POPUP_MERGE);
				}
			});
		} else {
			// Find-password appears only for USERTYPE_PMANG members whose SNS check did not set
			// disableFindPw.
			if (userType == USERTYPE_PMANG && !disableFindPw) {
				Button btnFindPw = (Button) findViewById(R.id.pp_find_pw);
				btnFindPw.setVisibility(View.VISIBLE);
				btnFindPw.setOnClickListener(new FindPasswordClickListener(this));
			}

			// The ID row uses key 1123201 and no arrow, and MemberItemClickListener ignores it.
			adapter.add(new MemberEditItem(this, getResources().getString(R.string.pp_setting_myinfo_id), member.getEmail(), 1123201, false));
		}

		// The nickname row, key 1123204, is the one row that MemberItemClickListener opens for
		// editing; it is added for every member type.
		adapter.add(new MemberEditItem(this, getResources().getString(R.string.pp_nickname), member.getNickname(), 1123204, true));

		adapter.notifyDataSetChanged();

		listView.setOnItemClickListener(new MemberItemClickListener(this, adapter));
	}

	/**
	 * Anonymous members see the button relabelled and must confirm before logout is called. Other
	 * members log out on a single tap, without a dialog.
	 */
	final void setLogout() {
		Button btnBack = (Button) findViewById(R.id.pp_main_me_logout);

		if (PPCore.getInstance().getLoginMember().getAnonymousYn() == YN.Y) {
			btnBack.setText(R.string.pp_unregister_auto_info);
			btnBack.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					UIHelper.showConfirmDiag(PPMainMe.this, getString(R.string.pp_unregister_auto_info_confirm_message), true, new DialogInterface.OnClickListener() {

						@Override
						public void onClick(DialogInterface dialog, int which) {
							if (which == DialogInterface.BUTTON_POSITIVE) {
								PPCore.getInstance().logout(new LogoutCallback(PPMainMe.this));
							}
						}
					}, R.string.pp_confirm, true);
				}
			});
		} else {
			btnBack.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					PPCore.getInstance().logout(new LogoutCallback(PPMainMe.this));
				}
			});
		}

		Button btnGames = (Button) findViewById(R.id.pp_main_me_own_games);
		btnGames.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.exitToGame(PPMainMe.this);
			}
		});
	}

	/**
	 * When the static contactsRefreshed flag is set, the label shows the updated text instead of a
	 * time. Otherwise the contact's refresh time is formatted as "yyyy-MM-dd h:mm aa", and a null
	 * time leaves only the label prefix. Nothing changes when PPCore holds no contact.
	 */
	final void setContactRefreshText() {
		Contact contact = PPCore.getInstance().getContact();
		if (contact != null) {
			String refreshDate = "";
			if (contactsRefreshed) {
				refreshDate = getApplicationContext().getString(R.string.pp_setting_contact_refresh_updated);
			} else {
				Date date = contact.getRefreshDt();
				if (date != null) {
					refreshDate += DateFormat.format("yyyy-MM-dd h:mm aa", date.getTime());
				}
			}
			refreshDate = getApplicationContext().getString(R.string.pp_setting_contacts_recent_refresh) + refreshDate;
			TextView txtRefresh = (TextView) findViewById(R.id.pp_setting_contacts_recent_refresh);
			txtRefresh.setText(refreshDate);
		}

	}

	/**
	 * The contacts section stays hidden unless PPCore holds a contact, which
	 * CompositeRequestCallback stores before this runs. Every call installs new listeners on all
	 * four buttons.
	 */
	final void settingContacts() {
		Contact contact = PPCore.getInstance().getContact();
		if (contact != null) {
			String myPhoneNumber = contact.getPhoneNumber();

			findViewById(R.id.pp_setting_contacts).setVisibility(View.VISIBLE);
			LinearLayout contactsLayout = (LinearLayout) findViewById(R.id.pp_setting_contact_phone);
			contactsLayout.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					PPMainMe.this.startActivityForResult(new Intent(PPMainMe.this, PPMemberSettingPhoneAuth.class), ACTIVITY_CONTACT_PHONENUMBER_CHANGE);
				}
			});
			TextView txtMyPhoneNumber = (TextView) findViewById(R.id.pp_setting_contact_txt_mynumber);
			txtMyPhoneNumber.setText(myPhoneNumber);

			final Button btnAllFriendsInit = (Button) findViewById(R.id.pp_setting_friends_refresh_all_btn);
			final Button btnContactFriendsDelete = (Button) findViewById(R.id.pp_setting_friends_delete_contact_friend_btn);
			final Button btnGameFriendsDelete = (Button) findViewById(R.id.pp_setting_friends_delete_game_friend_btn);
			final Button btnRecentRefresh = (Button) findViewById(R.id.pp_setting_contacts_recent_refresh_btn);

			// The contact-friend button is enabled in both branches; only its role changes. The
			// all-friends button is disabled only when neither contact friends nor game friends
			// exist. In the other cases of the else branch, its enabled state is left as it was.
			if (existContactFriends) {
				btnContactFriendsDelete.setEnabled(true);
				changeContactsFriendsFunction(false);
				btnAllFriendsInit.setEnabled(true);
			} else {
				btnContactFriendsDelete.setEnabled(true);
				changeContactsFriendsFunction(true);
				if (!existPpFriends) {
					btnAllFriendsInit.setEnabled(false);
				}
			}

			if (existPpFriends) {
				btnGameFriendsDelete.setEnabled(true);
			} else {
				btnGameFriendsDelete.setEnabled(false);
			}

			// The game-friend delete button is passed as the listener's btnGameFriendsInit, so the
			// init callback can update that button.
			btnAllFriendsInit.setOnClickListener(new RefreshAllFriendsClickListener(this, btnAllFriendsInit, btnGameFriendsDelete, btnRecentRefresh));
			btnContactFriendsDelete.setOnClickListener(new DeleteContactFriendsClickListener(this, btnAllFriendsInit));
			btnGameFriendsDelete.setOnClickListener(new DeleteGameFriendsClickListener(this, btnGameFriendsDelete));
			btnRecentRefresh.setOnClickListener(new RefreshContactFriendsClickListener(this));
		}
	}

	/**
	 * The checkbox shows the inverse of the stored push-allow flag. The listener is attached after
	 * setChecked, so loading the value on the first call writes nothing back.
	 */
	final void setBlockPush() {
		CheckBox chkPush = (CheckBox) findViewById(R.id.pp_setting_check_block_push);
		boolean pushAllow = PPImpl.getInstanceIfValid().getPushAllow();
		chkPush.setChecked(!pushAllow);
		chkPush.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
				// Changes are ignored while no member is logged in.
				if (PPCore.getInstance().getLoginMember() == null) {
					return;
				}

				// Checked means blocked.
				PPImpl.getInstanceIfValid().setPushAllow(!isChecked);

			}
		});
	}

	private void setCopyright() {
		TextView txtCopyright = (TextView) PPMainMe.this.findViewById(R.id.tv_copyright);
		String strCopyright = getString(R.string.pp_copyright);
		String publisher = PPCore.getInstance().getAppPublisher();

		if (publisher.equalsIgnoreCase("NPS")) {
			strCopyright = getString(R.string.pp_copyright_nps);
		} else if (publisher.equalsIgnoreCase("INT")) {
			strCopyright = getString(R.string.pp_copyright_int);
		}

		// the text between the "!" markers is highlighted, the markers themselves are dropped
		int start = strCopyright.indexOf("!");
		// For "a!bc!d", start is 1 and end is 4 - 1 = 3. The text becomes "abcd", and the span [1,
		// 3) colours "bc" white. The minus one accounts for the first marker, which is removed
		// before the second.
		int end = strCopyright.lastIndexOf("!") - 1;
		String copyright = strCopyright.replace("!", "");
		SpannableStringBuilder boldStyle = new SpannableStringBuilder(copyright);
		boldStyle.setSpan(new ForegroundColorSpan(Color.WHITE), start, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		txtCopyright.setText(boldStyle);
	}

	/**
	 * Picks the publisher text in the same INT, NPS, otherwise-default order as
	 * PublisherLinkClickListener, so the text and the page it opens match.
	 */
	private void setPublisherInfo() {
		TextView txtEmail = (TextView) findViewById(R.id.pp_publisher_info);
		TextView txtEmailLink = (TextView) findViewById(R.id.pp_publisher_info_link);

		String publisher = PPCore.getInstance().getAppPublisher();
		if (publisher.equalsIgnoreCase("INT")) {
			txtEmail.setText(R.string.pp_publisher_int);
		} else if (publisher.equalsIgnoreCase("NPS")) {
			txtEmail.setText(R.string.pp_publisher_nps);
		} else {
			txtEmail.setText(R.string.pp_publisher_gms);
		}

		txtEmailLink.setOnClickListener(new PublisherLinkClickListener(this));
	}

	/**
	 * INT apps list the game service, operating and publisher privacy terms, and every other
	 * publisher gets the mobile service, operating and privacy summary terms. Each row pairs a
	 * title resource with a URL resource, and the adapter's click listener receives the tapped
	 * row.
	 */
	private void setEula() {
		RoundedRectListView listView = (RoundedRectListView) findViewById(R.id.pp_list_eula);
		PPLabelLinkAdapter adapter = new PPLabelLinkAdapter(getApplicationContext());
		listView.setAdapter(adapter);
		adapter.setListViewHeightAutoChange(listView);

		String publisher = PPCore.getInstance().getAppPublisher();
		if (publisher.equalsIgnoreCase("INT")) {
			adapter.add(new EulaLinkItem(R.string.pp_eula_game_service_title, R.string.pp_eula_publisher_url));
			adapter.add(new EulaLinkItem(R.string.pp_eula_operate, R.string.pp_eula_operate_url));
			adapter.add(new EulaLinkItem(R.string.pp_eula_privacy_int_summary, R.string.pp_eula_publisher_privacy_url));
		} else {
			adapter.add(new EulaLinkItem(R.string.pp_setting_eula_mobile_service, R.string.pp_eula_mobile_service_url));
			adapter.add(new EulaLinkItem(R.string.pp_eula_operate, R.string.pp_eula_operate_url));
			adapter.add(new EulaLinkItem(R.string.pp_eula_privacy_non_summary, R.string.pp_eula_privacy_non_summary_url));
		}

		adapter.notifyDataSetChanged();

		listView.setOnItemClickListener(new PPLabelLinkAdapter.OnEulaLinkItemClickListener(adapter));
	}

	/**
	 * Each widget part is updated only when present. The image is first set from a PPUrlImage
	 * built with a loading icon and a default user icon. The listener then replaces it once the
	 * image from the member's profile URL arrives.
	 */
	protected void setMemberProfileInfo() {
		Member member = PPCore.getInstance().getLoginMember();

		if (playerInfo.getImage() != null) {
			playerInfo.getImage().setBackgroundDrawable(
					new PPUrlImage(Utility.getBitmapDrawable(R.drawable.pp_loading_icon_default, getResources()), Utility.getBitmapDrawable(R.drawable.pp_user_icon_default,
							getResources()), member.getProfileImgUrl()).setCustomImageCoord(Utility.getBigProfileImageCoord(getResources())).getIcon(new IPPImageListener() {

						public void onLoadImage(BitmapDrawable icon) {
							playerInfo.getImage().setBackgroundDrawable(icon);
						}
					}));

		}

		if (playerInfo.getNick() != null) {
			playerInfo.getNick().setText(member.getNickname());
		}
		if (playerInfo.getFeeling() != null) {
			playerInfo.getFeeling().setText(member.getFeeling());
		}
	}

	@Override
	protected void onPrepareDialog(int id, Dialog dialog) {
		if (id == 4) {
			playerInfo.prepareEditFeelingDialog(dialog);
		}
	}

	/**
	 * Static, so it is shared by every instance of this screen; onActivityResult resets it.
	 */
	static AtomicBoolean isProcessing = new AtomicBoolean(false);
	/**
	 * The MemberInfo from the last successful composite reply; CompositeRequestCallback passes its
	 * contact to PPCore.
	 */
	MemberInfo info;

	/**
	 * Read by setContactRefreshText. Being static, it outlives a single activity instance.
	 */
	static boolean contactsRefreshed = false;

	/**
	 * DIAG_ERROR, DIAG_PROGRESS and the three logout ids are the ones matched in onCreateDialog.
	 */
	final int DIAG_PROFILE = 901;
	final int DIAG_FEELING = 902;
	final int DIAG_ERROR = 920;
	final int DIAG_PROGRESS = 922;

	final int DIAG_LOGOUT_CONFIRM = 931;
	final int DIAG_LOGOUT_ERROR = 932;
	final int DIAG_LOGOUT_PROGRESS = 933;
	final int DIAG_SEND_PASSWORD_RESET_EMAIL = 936;

}
