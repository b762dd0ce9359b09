/*
 * Shows the account-merge confirmation screen, or the signup-complete screen when the
 * `signupMergeOK` extra is true, with a read-only list of the apps returned by
 * `LoginControllerDataStore.getMergedApps()`. `onCreate` copies the intent extras into fields,
 * then calls `setWidget` before `setListener`, because the confirm-mode listener uses `closeBtn`,
 * which only the widget step assigns. In confirm mode, the confirm button logs in with e-mail and
 * password, or makes one of two SNS merge calls chosen by `snsMerge`. Each call's reply goes to a
 * `MemberMergeProgressCallback`. In signup-complete mode, the button closes the screen and hands
 * off to adult approval or the login delegate.
 */
package com.brareno.ui.activity.login;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.Button;
import android.widget.TextView;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.model.App;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.Member;
import com.brareno.core.model.YN;
import com.brareno.ui.R;
import com.brareno.ui.activity.PPWhiteTitle;
import com.brareno.ui.internal.JSONManager;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.ImageCycle;
import com.brareno.ui.widget.PPCommonAdapter;
import com.brareno.ui.widget.PPGameItem;
import com.brareno.ui.widget.RectangleListView;

import java.util.ArrayList;

public class PPMemberMergeConfirm extends PPWhiteBaseActivity {

	String email;
	String passwd;
	boolean prevIsCaptcha = false;
	String authCode;
	String nickName;
	String accountSrl;

	PPWhiteTitle titleView;

	Button closeBtn;
	Button confirmBtn;

	String userId;
	String provider;
	String providerClientId;
	String accessToken;
	String refreshToken;
	String offline;

	/**
	 * A null value means a merge by e-mail and password; "login" and "dupemail" pick the SNS call
	 * in `mergeToSnsMember`, and any other value makes the confirm button start no call.
	 */
	String snsMerge;

	RectangleListView appList;

	PPCommonAdapter<PPGameItem> gameAdapter;

	/**
	 * Picks the mode for the title, button text, click listeners and back-key handling.
	 */
	boolean signupMergeOK = false;


	@Override
	protected int getBottomId() {		
		return R.layout.pp_white_footer_agree;
	}

	@Override
	protected int getContentId() {
		return R.layout.pp_white_member_merge_confirm;
	}

	@Override
	protected int getFooterId() {
		return 0;
	}

	@Override
	protected void init() {

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(0, 0);
		email = getIntent().getStringExtra("EMAIL");
		// The password arrives under the ETC key; the dupemail SNS merge also sends it, alongside
		// `accountSrl`.
		passwd = getIntent().getStringExtra("ETC");
		nickName = getIntent().getStringExtra("MEMBER_NAME");
		prevIsCaptcha = getIntent().getBooleanExtra("BUNDLE_KEY_FROM_CAPTCHA", false);

		authCode = getIntent().getStringExtra("AUTH_CODE");
		accountSrl = getIntent().getStringExtra("SNS_ACCOUNT_SRL");

		snsMerge = getIntent().getStringExtra("SNS_MERGE");
		// The provider and token extras are read only for an SNS merge; otherwise they stay null,
		// and only the SNS calls use them.
		if (snsMerge != null) {
			userId = getIntent().getStringExtra("SNS_USERID");
			provider = getIntent().getStringExtra("SNS_PROVIDER");
			providerClientId = getIntent().getStringExtra("SNS_PROVIDER_CLIENT_ID");
			accessToken = getIntent().getStringExtra("SNS_ACCESTOKEN");
			refreshToken = getIntent().getStringExtra("SNS_REFRESHTOKEN");
			offline = getIntent().getStringExtra("SNS_OFFLINE");
		}	
		signupMergeOK = getIntent().getBooleanExtra("signupMergeOK", false);
		setWidget();
		setListener();
	}

	private void setWidget() {
		titleView = (PPWhiteTitle) findViewById(R.id.pp_white_title);

		confirmBtn = (Button) findViewById(R.id.pp_btn_agree);
		TextView guide1 = (TextView) findViewById(R.id.pp_merge_confirm_guide1);
		guide1.setText(nickName + " " + getString(R.string.pp_merge_confirm_guide1));
		appList = (RectangleListView) findViewById(R.id.pp_member_merge_confirm_apps);

		if (signupMergeOK) {
			setWidgetOk();
		} else {
			setWidgetConfirm();
		}
		setAppList();
	}

	private void setWidgetOk() {
		setTitle(getString(R.string.pp_signup_ok_title));
		confirmBtn.setText(R.string.pp_complete); 
	}

	private void setWidgetConfirm() {
		setTitle(getString(R.string.pp_merge_confirm));
		// `closeBtn` is assigned only here, so it is non-null only in confirm mode, which is also
		// the only mode that calls `setListenerConfirm`.
		closeBtn = titleView.getRightButton(getString(R.string.pp_close));
		confirmBtn.setText(R.string.pp_merge_confirm); 
	}

	private void setAppList() {

		int layoutResourceId = R.layout.pp_row_common_list; 
		gameAdapter = new PPCommonAdapter<PPGameItem>(getApplicationContext(), layoutResourceId){
			@Override
			public View getView(final int position, View convertView, ViewGroup parent) {
				final PPMemberMergeConfirm.ViewHolder holder;
				final PPGameItem item = (PPGameItem) this.get(position);

				// Each row is inflated once, and its holder is cached in the view tag; recycled
				// rows reuse the holder instead of looking the child views up again.
				if (convertView == null) {
					convertView = LayoutInflater.from(getContext()).inflate(ID, parent, false);

					holder = new PPMemberMergeConfirm.ViewHolder();
					holder.icon = (ImageCycle) convertView.findViewById(R.id.member_info_icon);

					holder.text = (TextView) convertView.findViewById(R.id.member_info_text);

					convertView.setTag(holder);
					convertView.setTextDirection(View.TEXT_DIRECTION_LOCALE);
				} else {
					holder = (PPMemberMergeConfirm.ViewHolder) convertView.getTag();
				}
				// Items without an image show the loading icon, so a recycled row never keeps the
				// previous app's picture.
				if(item.getImg() == null){
					Drawable draw = Utility.getBitmapDrawable(R.drawable.pp_loading_icon_game, getResources());
					holder.icon.setImage(draw);
				} else
					holder.icon.setImage(item.getImg());
				holder.text.setText((CharSequence) item.getName());

				return convertView;
			}
		};
		gameAdapter.setListViewHeightAutoChange(appList);
		appList.setAdapter(gameAdapter);
		// The list is display-only: no choice mode, no clicks and no focus.
		appList.setChoiceMode(AbsListView.CHOICE_MODE_NONE);
		appList.setClickable(false);
		appList.setFocusable(false);
		appList.setSelected(false);
		
		// A null result leaves the list empty, but the adapter is still notified so it redraws.
		ArrayList<App> apps = LoginControllerDataStore.getMergedApps();
		// One placeholder drawable is shared by every item; each item is also given the middle
		// profile size in pixels.
		BitmapDrawable drawable = Utility.getBitmapDrawable(R.drawable.pp_loading_icon_game, getResources());
		if (apps != null) {
			for (App app : apps) {
				gameAdapter.add(new PPGameItem(app, drawable,
						getResources().getDimensionPixelSize(R.dimen.pp_img_profile_middle)));
			}
		}
		gameAdapter.notifyDataSetChanged();
	}
	
	private void setListener() {
		if (signupMergeOK) {
			setListenerOk();
		} else {
			setListenerConfirm();
		}
	}
	
	private void setListenerConfirm() {
		closeBtn.setOnClickListener(new OnClickListener(){

			@Override
			public void onClick(View v) {
				onCancel();
			}

		});

		confirmBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				if(snsMerge == null)
					mergeToPmangMember();
				else
					mergeToSnsMember();

			}
		});
	}
	
	private void setListenerOk() {
		confirmBtn.setOnClickListener(new OnClickListener(){
			@Override
			public void onClick(View v) {
				ckAdultAndFinishByInvokingDelegate();
			}
		});	
	}

	@Override
	public void onBackPressed() {
		// In signup-complete mode the back key is ignored, so the complete button is the only way
		// forward.
		if (!signupMergeOK) {
			onCancel();
		}
	}

	/**
	 * Finishes first, then chooses a destination: after a captcha, a new `PPLogin` opens with the
	 * incoming `PREV_ACTIVITY` passed on; for a merge by e-mail and password, history goes back
	 * one step; for an SNS merge with no captcha, the screen just closes.
	 */
	protected void onCancel() {
		finish();
		if (prevIsCaptcha) {
			Intent i = new Intent(getApplicationContext(), PPLogin.class);
			i.putExtra("PREV_ACTIVITY", getIntent().getStringExtra("PREV_ACTIVITY"));
			startActivity(i);
		} else if (snsMerge == null)
			UIHelper.goBackHistory(PPMemberMergeConfirm.this);
	}

	/**
	 * Closes this screen, then opens `PPMemberApprove` when the core requires adult
	 * authentication, and otherwise reports the login through `JSONManager.invokeOnLogin`.
	 */
	final void ckAdultAndFinishByInvokingDelegate() {
		finish();
		if ((PPCore.getInstance()).isRequireAdultAuth()) {
			startActivity(new Intent(PPMemberMergeConfirm.this, PPMemberApprove.class));
		}else {
			JSONManager.invokeOnLogin(); 
		}
	}

	final void mergeToPmangMember() {
		PPLog.d("pplus_login", "mergeToPmangMember()...");
		// The handle returned by `login` goes to `showLoading`; the callback stops the loading
		// indicator on both success and error.
		showLoading(PPCore.getInstance().login(true, new MemberMergeProgressCallback(), email, passwd, UIHelper.getSDKVersion()));
	}

	final void mergeToSnsMember() {
		PPLog.d("pplus_login", "mergeToSnsMember()... " + snsMerge +", "+authCode);
		// `snsMerge` is non-null here, because the confirm listener calls this method only in that
		// case; both branches send `YN.Y` and `accountSrl`.
		if (snsMerge.equals("login"))
			showLoading(PPCore.getInstance().loginByAuthCode(
					new SnsMemberMergeProgressCallback1(),
					YN.Y, authCode, accountSrl
					, UIHelper.getSDKVersion()));
		else if (snsMerge.equals("dupemail"))
			showLoading(PPCore.getInstance().loginAndSetSSO(
					new SnsMemberMergeProgressCallback2(),
					YN.Y, accountSrl, passwd
					, provider, providerClientId, accessToken, refreshToken, offline
					, UIHelper.getSDKVersion()));
	}

	private static class ViewHolder {
		ImageCycle icon;
		TextView text;
	}

	/**
	 * Reply to the merging login: the screen closes and the login goes on with the policy step,
	 * as after every manual login; a failure is shown and the screen stays.
	 */
	class MemberMergeProgressCallback extends ApiCallbackAdapter<Member> {
		@Override
		public void onSuccess(Member member) {
			stopLoading();
			finish();
			UIHelper.RequirePolicyFlow(LoginControllerDataStore.getLoginCallerActivity());
		}

		@Override
		public void onError(Throwable e) {
			// Stopping the loading indicator before showing the error dialog keeps the screen
			// usable, so the user can retry or close.
			stopLoading();
			showErrorDiaglog(e);
		}
	}

	/** Reply to the SNS merge by auth code. */
	class SnsMemberMergeProgressCallback1 extends MemberMergeProgressCallback {
	}

	/** Reply to the SNS merge of a duplicate e-mail (login and SSO set). */
	class SnsMemberMergeProgressCallback2 extends MemberMergeProgressCallback {
	}
	
}
