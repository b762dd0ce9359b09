package com.brareno.ui.dialog;

import android.view.View;

import com.brareno.core.internal.PPCore;
import com.brareno.ui.R;
import com.brareno.ui.internal.UIHelper;

class PPSetProfileNickname$2 implements View.OnClickListener {
	final PPSetProfileNickname dialog;

	PPSetProfileNickname$2(PPSetProfileNickname dialog1) {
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
						new PPSetProfileNickname$2$1(this, newNickname), newNickname);
			} else {
				UIHelper.showAlertDialog(
						dialog,
						dialog.getString(R.string.pp_pmang_error_msg_illegal_nickname_min));
				dialog.btnRelease();
			}
		}
	}
}
