/*
 * Base for the dialog-styled screens. After the parent's onCreate it gives pp_base_layout the same
 * margin, read from a dimension resource, on all four sides and shows the title's close button.
 * Subclasses supply their content through getContentId; the bottom and footer ids stay 0 here.
 */
package com.brareno.ui.dialog;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.brareno.ui.R;
import com.brareno.ui.activity.login.PPWhiteBaseActivity;

/**
 * 뼈대 activity <br>
 * 상하좌우에 공백을 일정한 크기만큼 주는 다이얼로그 
 */
public class PPWhiteBaseDialog extends PPWhiteBaseActivity {

	@Override
	protected void init() {
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// 다이얼로그 여백을 설정한다.
		ViewGroup contentLayout = (ViewGroup) findViewById(R.id.pp_base_layout);
		// The cast needs the parent layout to hand out margin-capable params.
		ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) contentLayout.getLayoutParams();
		int dialogMargin = getResources().getDimensionPixelSize(R.dimen.pp_white_base_dialog_margin);
		
		params.topMargin = dialogMargin;
		params.rightMargin = dialogMargin;
		params.leftMargin = dialogMargin;
		params.bottomMargin = dialogMargin;
		contentLayout.setLayoutParams(params);
		
		// 닫기 버튼 표시
		titleView.setCloseVisible(View.VISIBLE);
	}
	
	@Override
	protected int getContentId() {
		return 0;
	}

	@Override
	protected int getBottomId() {
		return 0;
	}

	@Override
	protected int getFooterId() {
		return 0;
	}

}
