/*
 * Offers the merge choices: log in with an existing id, sign up simply, or sign in through
 * Facebook, Google or Naver. onCreate saves the caller activity and the current member id before
 * any login, and onActivityResult compares that id afterwards to decide whether to close.
 * processLogin chooses the next screen from AuthInfo: PPMemberApprove when adult authentication is
 * required, PPLogin when the id list string is empty, and PPMemberApproveExceeded otherwise. After
 * approval returns data, a fresh AuthInfo is fetched and processLogin runs again.
 */
package com.brareno.ui.activity.login;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.TextView;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.PPLoginListener;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.util.PPLog;
import com.brareno.core.model.AuthInfo;
import com.brareno.core.model.Login;
import com.brareno.core.model.Member;
import com.brareno.core.model.YN;
import com.brareno.ui.R;
import com.brareno.ui.activity.PPWhiteTitle;
import com.brareno.ui.internal.JSONManager;

public class PPMemberMerge extends PPWhiteBaseActivity {

	public static final String LOG_TAG = "pplus_temp";

	PPWhiteTitle titleView;

	Button loginBtn;
	Button anonyLoginBtn;
	Button facebookBtn;
	Button googleBtn;
	Button naverBtn;

	Button closeBtn;

	/**
	 * The signup, login and exceeded screens all share this code, so onActivityResult handles them
	 * in one branch.
	 */
	static int ACTIVITY_POPUP_LOGIN = 123;
	private static int ACTIVITY_POPUP_MEMBER_APPROVE = 125;

	/**
	 * Passed as PREV_ACTIVITY to the screens this one opens.
	 */
	final String when = "merge";

	private boolean allowAnonymousSignup = false;
	/**
	 * Set only when PREV_ACTIVITY is "apicall"; close and back then report a cancelled login
	 * through JSONManager.
	 */
	private boolean backToGame = false;
	
	private AuthInfo mAuthInfo = null; 
	int requestCode = 0;
	
	private void closeApp() {
	    moveTaskToBack(true);
	    android.os.Process.killProcess(android.os.Process.myPid());
	}

	@Override
	protected void init() {
	}

	final void processSignup() {
		Intent intent = new Intent(this, PPSignup.class);
		intent.putExtra("PREV_ACTIVITY", when);
		startActivityForResult(intent, ACTIVITY_POPUP_LOGIN);
	}
	
	final void processLogin() {
		// Needs mAuthInfo from the intent, or from the refresh in onActivityResult, to be
		// non-null.
		if(mAuthInfo.getRequireAdultAuth()) { //본인인증
			Intent intent = new Intent(this, PPMemberApprove.class);
			intent.putExtra("state", "pmangid");
			startActivityForResult(intent, ACTIVITY_POPUP_MEMBER_APPROVE);
		} else {
			if (mAuthInfo.getPmangidListStr().length() == 0) {
				// 홈계정 아이디, 이메일 주소 입력
				Intent intent = new Intent(this, PPLogin.class);
				intent.putExtra("PREV_ACTIVITY", when);
				intent.putExtra("merge_auth_info", mAuthInfo);
				startActivityForResult(intent, ACTIVITY_POPUP_LOGIN);
	
				
			} else {// 회원 계정 초과 - 회원계정 초과화면 팝업
				Intent intent = new Intent(this, PPMemberApproveExceeded.class);
				// Lets the exceeded screen be left with Back so the user can return here.
				intent.putExtra("back_key_enable", "true");
				intent.putExtra("merge_auth_info", mAuthInfo);
				startActivityForResult(intent, ACTIVITY_POPUP_LOGIN);
			}
			
		}
		
	}

	private void setListener() {

		loginBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				processLogin();
			}
		});

		anonyLoginBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				processSignup();
			}
		});

		facebookBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PPCore.getInstance().requireAuthInfo(Login.FACEBOOK, false, null, new PPLoginListener<Member>() {

					// A null AuthInfo leaves the screen open; otherwise the standard success
					// handling runs and this screen finishes. onCancel does nothing, so a
					// cancelled sign-in leaves the screen in place.
					public void onLogin(Member member, AuthInfo info) {
						if (info == null) {
							return;
						}

						LoginControllerDataStore.processStandardLoginSuccess(PPMemberMerge.this, member, info);
						PPMemberMerge.this.finish();
					}


					public void onCancel() {
						
					}
					
				});
			}
		});
		googleBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PPCore.getInstance().requireAuthInfo(Login.GOOGLE, false, null, new PPLoginListener<Member>() {
					public void onLogin(Member data, AuthInfo info) {
						if (info == null) {
							return;
						}

						LoginControllerDataStore.processStandardLoginSuccess(PPMemberMerge.this, data, info);
						PPMemberMerge.this.finish();

					}

                    @Override
                    public void onCancel() {

                    }


					
				});

			}
		});
		naverBtn.setOnClickListener(new OnClickListener() {
			public void onClick(View v) {
				PPCore.getInstance().requireAuthInfo(Login.NAVER, false, null, new PPLoginListener<Member>() {

					public void onLogin(Member data, AuthInfo info) {
						if (info == null) {
							return;
						}

						LoginControllerDataStore.processStandardLoginSuccess(PPMemberMerge.this, data, info);
						PPMemberMerge.this.finish();
					}

                    @Override
                    public void onCancel() {

                    }

				});
			}
		});

		closeBtn.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				finish();
				// Cancellation is reported only when the screen was opened from an api call.
				if (backToGame) {
					JSONManager.invokeOnLoginFailByCancel();
				}
			}
		});

	}

	private void setWidget() {

		setTitle(getString(R.string.pp_welcome_pmang_1));

		loginBtn = (Button) findViewById(R.id.pp_btn_login);
		anonyLoginBtn = (Button) findViewById(R.id.pp_btn_anony_login);
		facebookBtn = (Button) findViewById(R.id.pp_btn_login_facebook);
		googleBtn = (Button) findViewById(R.id.pp_btn_login_google);
		naverBtn = (Button) findViewById(R.id.pp_btn_login_naver);

		// Merge Case
		setTitle(getString(R.string.pp_welcome_pmang_merge));
		loginBtn.setText(R.string.pp_btn_login_no_signup);
		anonyLoginBtn.setText(R.string.pp_btn_simple_signup);
		TextView tv = (TextView) findViewById(R.id.pp_login_welcome_text);
		if (tv != null) {
			tv.setText(R.string.pp_login_guide_welcome_merge);
		}

		titleView = (PPWhiteTitle) findViewById(R.id.pp_white_title);
		closeBtn = titleView.getRightButton(getString(R.string.pp_close));

	}

	@Override
	protected int getFooterId() {
		return 0;
	}

	@Override
	protected int getBottomId() {
		return R.layout.pp_white_login_sns;
	}

	@Override
	protected int getContentId() {
		return R.layout.pp_white_welcome;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		if (getIntent() == null) {
			finish();
		} else {

			allowAnonymousSignup = PPCore.getInstance().isAllowAnonymous();
			
			mAuthInfo = (AuthInfo) getIntent().getSerializableExtra("merge_auth_info");
			
			
			requestCode = ACTIVITY_POPUP_LOGIN;

			String calledMethod = getIntent().getStringExtra("PREV_ACTIVITY");
			// The caller is saved only when PREV_ACTIVITY is present; later screens use it as
			// their launch context.
			if (calledMethod != null) {
				if (calledMethod.equals("apicall")) {
					backToGame = true;
				}
				LoginControllerDataStore.saveLoginCallerActivity(this);
			}

			// Stores the member id from before any login so that onActivityResult can detect an
			// account switch.
			LoginControllerDataStore.setMemberSettingBeforeMemberId(PPCore.getInstance().getLoginMember().getMemberId());
			setWidget();
			setListener();
		}

	}

	@Override
	public void onBackPressed() {
		finish();
		if (backToGame) {
			JSONManager.invokeOnLoginFailByCancel();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		PPLog.d("pplus", "onActivityResult : " + requestCode + " / " + resultCode);
		// The result code is ignored; the decision rests on member state. For example, before 100
		// and after 100 with anonymous Y keeps this screen open, while after 200, or any
		// non-anonymous member, finishes it with RESULT_OK.
		if (requestCode == ACTIVITY_POPUP_LOGIN) {

			long memberSeq = LoginControllerDataStore.getMemberSettingBeforeMemberId();
			long currentSeq = PPCore.getInstance().getLoginMember().getMemberId();
			PPLog.d("pplus", "before:" + memberSeq + ",current:" + currentSeq + ", anonymous:"
				+ PPCore.getInstance().getLoginMember().getAnonymousYn().toString());

			boolean memberSeqChanged = memberSeq != currentSeq;
			// Any flag other than N counts as anonymous.
			boolean anonymous = PPCore.getInstance().getLoginMember().getAnonymousYn() != YN.N;

			if (memberSeqChanged || !anonymous) {
				setResult(RESULT_OK);
				this.finish();
			}

		} else if (requestCode == ACTIVITY_POPUP_MEMBER_APPROVE) {	
			//본인인증 끝나고 다시 로그인 실행
			PPLog.d("pplus",  "data is "+data);
			// Returned data means the approval screen finished. Fetching AuthInfo again lets
			// processLogin route on the updated adult flag; a failed fetch leaves the screen as it
			// is.
			if (data != null) {
				PPLog.d("pplus", "member approve result : " + data.getBooleanExtra("member_approve_result", false));
				PPLog.d("pplus", "result receive data : " + data.getStringExtra("pmangId"));
				
				PPCore.getInstance().requireAuthInfo(new ApiCallbackAdapter<AuthInfo>() {

					public void onSuccess(AuthInfo authInfo) {
					    mAuthInfo = authInfo;
					    processLogin();
					}
					
					public void onError(Throwable e) {
					}
				});
			} else {
				// No data is treated as a user cancel, and this screen closes.
				PPLog.d("pplus", "data is null... user cancel???");
				
				PPLog.d("pplus", "MemberApprove user cancel");
				PPMemberMerge.this.finish();
			}
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

}
