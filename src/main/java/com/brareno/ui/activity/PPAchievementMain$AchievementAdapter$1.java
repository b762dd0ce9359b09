package com.brareno.ui.activity;

import android.graphics.drawable.BitmapDrawable;

import com.brareno.ui.widget.image.PPImageCallback;

// referenced from: com.brareno.ui.activity.PPAchievementMain$AchievementAdapter
class PPAchievementMain$AchievementAdapter$1 implements PPImageCallback {
	/**
	 * Fires when an achievement icon finishes loading, so rows redraw with the new image.
	 */
	final PPAchievementMain$AchievementAdapter this$1;

	PPAchievementMain$AchievementAdapter$1(PPAchievementMain$AchievementAdapter adapter) {
		this.this$1 = adapter;
	}

	@Override
	public void onImageLoaded(BitmapDrawable icon) {
		// Makes every visible row rebind and pick up the loaded icon.
		this$1.notifyDataSetChanged();
	}

}
