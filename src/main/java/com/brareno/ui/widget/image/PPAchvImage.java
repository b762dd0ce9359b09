package com.brareno.ui.widget.image;

import android.graphics.drawable.BitmapDrawable;

import com.brareno.core.model.Achievement;

/** An achievement's icon: the locked image while it is locked, else its image from the url. */
public class PPAchvImage extends PPUrlImage {
	final BitmapDrawable locked;
	final Achievement achievement;

	public PPAchvImage(BitmapDrawable loading, BitmapDrawable defaultImg, BitmapDrawable locked, Achievement achievement) {
		super(loading, defaultImg, achievement.getImgUrl());
		this.locked = locked;
		this.achievement = achievement;
	}

	@Override
	public BitmapDrawable getIcon(OnIconLoadListener listener) {
		if (achievement.getStatus() == Achievement.Status.LOCK) {
			return locked;
		}
		return super.getIcon(listener);
	}
}
