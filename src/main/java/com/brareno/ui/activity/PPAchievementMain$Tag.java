package com.brareno.ui.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.brareno.ui.R;

// referenced from: com.brareno.ui.activity.PPAchievementMain
class PPAchievementMain$Tag {
	/**
	 * Child views of one achievement row, looked up once when the row is inflated.
	 */
	final ImageView doneCheck;
	final ImageView iconView;
	final TextView point;
	final TextView title;
	final TextView desc;
	final PPAchievementMain main;

	/**
	 * The view ids must exist in pp_row_achievement, or the fields are null.
	 */
	PPAchievementMain$Tag(PPAchievementMain main, View view) {
		this.main = main;
		this.iconView = ((ImageView) view.findViewById(R.id.pp_icon));
		this.title = ((TextView) view.findViewById(R.id.pp_name));
		this.desc = ((TextView) view.findViewById(R.id.pp_description));
		this.point = ((TextView) view.findViewById(R.id.pp_points));
		this.doneCheck = ((ImageView) view.findViewById(R.id.pp_achv_check));
	}
}
