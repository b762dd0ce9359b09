/*
 * Pairs one achievement comparison with the icon that draws it, building a PPAchvImage from the
 * owning activity's loading, default and locked drawables, which must already be set when the
 * constructor runs.
 */
package com.brareno.ui.activity;

import com.brareno.core.internal.model.FriendCompare;
import com.brareno.ui.widget.image.PPAchvImage;
import com.brareno.ui.widget.image.PPImage;

class PPCompareFriendAchvCompareItem {

	final PPCompareFriend activity;
	PPImage icon = null;
	FriendCompare.AchievementCompare achv = null;
	public PPCompareFriendAchvCompareItem(PPCompareFriend activity,FriendCompare.AchievementCompare _achv) {
		this.activity = activity;
		achv = _achv;
		icon = new PPAchvImage(activity.loadingIcon, activity.defaultIcon, activity.lockedIcon, achv);
	}
}
