package com.brareno.ui.activity;

import com.brareno.core.model.Achievement;
import com.brareno.ui.widget.image.PPAchvImage;
import com.brareno.ui.widget.image.PPImage;

// referenced from: com.brareno.ui.activity.PPAchievementMain
class PPAchievementMain$AchvItem {
	/**
	 * One list row: the achievement plus its icon loader.
	 */
	Achievement achv;
	PPImage icon;
	boolean isSelected;
	final PPAchievementMain this$0;

	PPAchievementMain$AchvItem(PPAchievementMain main, Achievement achv) {
		this.this$0 = main;
		this.achv = achv;
		// Shares the activity's loading, default and locked drawables, so these must be set first.
		this.icon = new PPAchvImage(main.loading, main.defaultImg, main.locked, achv);
	}
}
