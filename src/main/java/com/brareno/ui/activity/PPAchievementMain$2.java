package com.brareno.ui.activity;

import android.view.View;

import com.brareno.core.ApiCallbackAdapter;
import com.brareno.core.internal.request.dto.CompositeRespItem;
import com.brareno.core.model.Achievement;
import com.brareno.core.model.MemberAchvSummary;
import com.brareno.core.model.MemberAppInfo;
import com.brareno.ui.R;
import com.brareno.ui.widget.PPAchievementInfoNoHeader;

import java.util.List;
import java.util.Map;

// referenced from: com.brareno.ui.activity.PPAchievementMain
class PPAchievementMain$2 extends ApiCallbackAdapter<Map<String, CompositeRespItem>> {
	/**
	 * Handles the logged-in composite request. It fills the summary header and the achievement
	 * rows.
	 */
	final PPAchievementMain main;

	PPAchievementMain$2(PPAchievementMain main) {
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
		// The header is shown first and hidden again only if the summary is absent.
		final PPAchievementInfoNoHeader info =
			((PPAchievementInfoNoHeader) main.findViewById(R.id.ac_info));
		info.setVisibility(View.VISIBLE);
		MemberAchvSummary memberAchvSummary =
			((MemberAppInfo) result.get("achv_sum").getResultObject()).getAchvSummary();
		/* 데이터 존재 여부 체크 */
		if (memberAchvSummary != null) {
			info.setCount(memberAchvSummary.getTotalCount(), memberAchvSummary.getAchievedCount());
			info.setPoint(memberAchvSummary.getTotalPoint(), memberAchvSummary.getEarnedPoint());
		} else {
			info.setVisibility(View.GONE);
		}
		// setAchvs runs before the splash is removed, so the list is filled when the screen
		// appears.
		main.setAchvs((List<Achievement>) result.get("achv_list").getResultObject());
		main.stopLoadingSplash();
	}

}
