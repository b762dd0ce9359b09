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

import com.brareno.ui.R;
import com.brareno.ui.internal.CallbackManager;
import com.brareno.ui.internal.JSONManager;
import com.brareno.ui.internal.NonSpaceInputFilter;
import com.brareno.ui.internal.Utility;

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
		editNickname.postDelayed(new PPSetProfileNickname$3(this), 300L);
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
		btnOk.setOnClickListener(new PPSetProfileNickname$2(this));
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

}
