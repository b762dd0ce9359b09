package com.brareno.ui.dialog;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.exception.ApiFailException;
import com.brareno.core.internal.PPCore;
import com.brareno.core.internal.util.Util;
import com.brareno.core.model.ErrorCode;
import com.brareno.ui.R;
import com.brareno.ui.internal.CallbackManager;
import com.brareno.ui.internal.JSONManager;
import com.brareno.ui.internal.NonSpaceInputFilter;
import com.brareno.ui.internal.UIHelper;
import com.brareno.ui.internal.Utility;

import java.util.HashMap;

/**
 * 프로필 닉네임 설정 다이얼로그 
 */
public class PPSetProfileNickname extends PPWhiteBaseDialog {
	
	EditText editNickname;
	boolean btnClickedFlag = false;
	
	/**
	 * Runs 300 ms after a click. Callers set btnClickedFlag before calling it.
	 */
	final void btnRelease() {
		editNickname.postDelayed(new BtnReleaseRunnable(this), 300L);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 유효 Instance 가 아니면 종료
		if (!Utility.checkValidInstance(true)) {
			finish();
			return;
		}
		// 타이틀 설정
		setTitle(getString(R.string.pp_profile_nickname));
		// 에딧텍스트 설정
		editNickname = (EditText)findViewById(R.id.edit_profile_nickname);
		// Keeps the nickname field in place instead of a fullscreen extract editor in landscape.
		editNickname.setImeOptions(EditorInfo.IME_FLAG_NO_EXTRACT_UI);
		editNickname.setInputType(InputType.TYPE_CLASS_TEXT);
		// Together with the 2-character minimum checked on OK, a nickname is 2 to 12 characters.
		editNickname.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(12),
				new NonSpaceInputFilter()
		});
		
		// content layout 사이즈 조절
		ViewGroup contentLayout = (ViewGroup) findViewById(R.id.pp_base_layout);
		// This runs after the base class has set the margins. It replaces the size with fixed
		// nickname-dialog dimensions, centered. The cast requires pp_base_layout to sit in a
		// FrameLayout.
		FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) contentLayout.getLayoutParams();
		
		params.width = getResources().getDimensionPixelSize(R.dimen.pp_white_base_nickname_dialog_width);
		params.height = getResources().getDimensionPixelSize(R.dimen.pp_white_base_nickname_dialog_height);
		params.gravity = Gravity.CENTER;
		
		contentLayout.setLayoutParams(params);
		//닫기 버튼 설정
		titleView.setCloseImageClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (!btnClickedFlag) {
					// 버튼 클릭시 더블클릭 방지
					btnClickedFlag = true;
					btnRelease();
					
					finish();
					
					// open profile 콜백 해제 후 콜백 호출
		        	JSONManager.invokeOnProfileFail("nickname", true, null, 
		        			CallbackManager.getAndRemove(CallbackManager.OPEN_PROFILE));
		        	// on close view 콜백 호출
		        	JSONManager.invokeOnViewClose(5);
				}
			}
		});
		// 확인 버튼 설정
		Button btnOk = (Button) findViewById(R.id.btn_ok);
		// The OK handler validates the nickname and sends it. The guard stays set until the API
		// result arrives.
		btnOk.setOnClickListener(new OkClickListener(this));
	}
	
	@Override
	public void onBackPressed() {
		// Same sequence as the close button but without the double-click guard.
		finish();
		
    	// open profile 콜백 해제 후 콜백 호출
    	JSONManager.invokeOnProfileFail("nickname", true, null, 
    			CallbackManager.getAndRemove(CallbackManager.OPEN_PROFILE));
    	// on close view 콜백 호출
    	JSONManager.invokeOnViewClose(5);
	}

	@Override
	protected void init() {
		
	}

	@Override
	protected int getContentId() {
		return R.layout.pp_white_diag_set_profile_nickname;
	}

	static class OkClickListener implements View.OnClickListener {
		final PPSetProfileNickname dialog;

		OkClickListener(PPSetProfileNickname dialog1) {
			dialog = dialog1;
		}

		@Override
		public void onClick(View view) {
			// On the request path the flag is not released here. The API result callback releases it,
			// so repeated taps cannot send a second request.
			if (!dialog.btnClickedFlag) {
				// 버튼 클릭시 더블클릭 방지
				dialog.btnClickedFlag = true;

				final String newNickname = dialog.editNickname.getText().toString();
				// 최소 2자리 입력안했을시 해당 경고 메시지 처리
				if (newNickname.length() >= 2) {
					PPCore.getInstance().setProfileNickname(
							new SetNicknameCallback(this, newNickname), newNickname);
				} else {
					UIHelper.showAlertDialog(
							dialog,
							dialog.getString(R.string.pp_pmang_error_msg_illegal_nickname_min));
					dialog.btnRelease();
				}
			}
		}
	}

	/**
	 * Result of setProfileNickname: on success the stored nickname is fetched back and reported; a
	 * refused nickname (taken or not allowed) is shown and the dialog stays open for another try.
	 */
	static class SetNicknameCallback extends ApiCallbackAdapter<Boolean> {

		final OkClickListener clickListener;
		final String newNickname;

		SetNicknameCallback(OkClickListener clickListener, String newNickname) {
			this.clickListener = clickListener;
			this.newNickname = newNickname;
		}

		@Override
		public void onSuccess(Boolean result) {
			if (PPCore.getInstance().getLoginMember() != null) {
				PPCore.getInstance().getLoginMember().setNickname(newNickname);
			}
			PPCore.getInstance().getProfileNickname(new GetNicknameCallback(this));
		}

		@Override
		public void onError(Throwable e) {
			PPSetProfileNickname dialog = clickListener.dialog;
			dialog.btnRelease();
			if (e instanceof ApiFailException
					&& ErrorCode.API_ERR_REQ_DUP_NICKNAME.code.equals(((ApiFailException) e).code())) {
				UIHelper.showAlertDialog(dialog, dialog.getString(R.string.pp_signup_nick_wrong_already_diag));
			} else {
				UIHelper.showAlertDialog(dialog, e);
			}
		}
	}

	/**
	 * Result of the nickname update. Both paths release the guard, close the dialog, take the
	 * OPEN_PROFILE callback once, and report view close 5.
	 */
	static class GetNicknameCallback extends ApiCallbackAdapter<HashMap<String, String>> {
	
		final SetNicknameCallback callback;
	
		GetNicknameCallback(SetNicknameCallback callback) {
			this.callback = callback;
		}
	
		@Override
		public void onError(Throwable e) {
			// On failure the exception is passed with false, unlike the close button, which passes
			// true and null.
			callback.clickListener.dialog.btnRelease();
			callback.clickListener.dialog.finish();
		
			//open profile 콜백 해제 후 콜백 호출
	    	JSONManager.invokeOnProfileFail("nickname", false, e, 
	    			CallbackManager.getAndRemove(CallbackManager.OPEN_PROFILE));
		
	    	// on close view 콜백 호출
	    	JSONManager.invokeOnViewClose(5);
		}
		@Override
		public void onSuccess(HashMap<String, String> updated) {
			callback.clickListener.dialog.btnRelease();
			callback.clickListener.dialog.finish();
				
			//open profile 콜백 해제 후 콜백 호출
			JSONManager.invokeOnProfile("nickname", Util.getGson().toJson(updated),
			CallbackManager.getAndRemove(CallbackManager.OPEN_PROFILE));
	
			// The new nickname is the text captured when OK was tapped, not a value read from the
			// server map.
			JSONManager.invokeOnProfileChange(callback.newNickname, null, false);
	
			// on close view 콜백 호출
			JSONManager.invokeOnViewClose(5);
		}
	}

	/** Lets the dialog's buttons be clicked again. */
	static class BtnReleaseRunnable implements Runnable {
		final PPSetProfileNickname dialog;

		BtnReleaseRunnable(PPSetProfileNickname dialog) {
			this.dialog = dialog;
		}

		@Override
		public void run() {
			dialog.btnClickedFlag = false;
		}
	}
}
