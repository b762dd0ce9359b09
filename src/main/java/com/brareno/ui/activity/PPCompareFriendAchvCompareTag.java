/*
 * Holds the child views of one achievement row; they are looked up by id once, when the row is
 * first bound, and are then reused through the row's tag.
 */
package com.brareno.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brareno.ui.R;

class PPCompareFriendAchvCompareTag {
	final PPCompareFriendAchvCompareAdapter adapter;
	final ImageView achvIv;
	final TextView achvNameTv;
	final TextView achvDescTv;
	final TextView pointTv;
	/**
	 * Check marks that the adapter shows when the member or the friend, respectively, has
	 * completed the achievement.
	 */
	final ImageView meChkIv;
	final ImageView frndChkIv;

	PPCompareFriendAchvCompareTag(PPCompareFriendAchvCompareAdapter adapter, View row) {
		this.adapter = adapter;
		this.achvIv = (ImageView) row.findViewById(R.id.pp_icon);
		this.achvNameTv = (TextView) row.findViewById(R.id.pp_name);
		this.achvDescTv = (TextView) row.findViewById(R.id.pp_description);
		this.pointTv = (TextView) row.findViewById(R.id.pp_points);
		this.meChkIv = (ImageView)  row.findViewById(R.id.pp_achv_check_me);
		this.frndChkIv = (ImageView) row.findViewById(R.id.pp_achv_check_frnd);
	}

}
