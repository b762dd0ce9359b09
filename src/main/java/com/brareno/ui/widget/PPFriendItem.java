/*
 * Adapts a Friend into a list row: an icon loaded from the profile image URL with a loading and a
 * default image, the nickname as the top line, and a last-played line below.
 */
package com.brareno.ui.widget;

import android.content.Context;
import android.graphics.drawable.BitmapDrawable;

import com.brareno.core.model.Friend;
import com.brareno.ui.R;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.image.PPImage;
import com.brareno.ui.widget.image.PPUrlImage;

public class PPFriendItem implements PPCommonBaseItem {
	protected final PPImage icon;
	protected final Friend frnd;
	protected final String lastAccessStr;
	
	public PPFriendItem(Friend frnd, BitmapDrawable loadingImg, BitmapDrawable defaultImg) {
		this.icon = new PPUrlImage(loadingImg, defaultImg, frnd.getProfileImgUrl());
		this.frnd = frnd;
		// The last-access text is computed once here, so the bottom line reflects the moment this
		// item was built.
		this.lastAccessStr = Utility.getLastPlayedTxt(frnd.getRecentLoginDt());
	}
	
	@Override
	public PPImage getIcon() {
		return this.icon;
	}

	@Override
	public CharSequence getTopString() {
		return frnd.getNickname();
	}

	@Override
	public CharSequence getBottomString(Context context) {
		// Returns null when there is no last-access text, so a caller can leave the bottom line
		// out.
		return this.lastAccessStr != null 
				? context.getString(R.string.pp_lastplayed, lastAccessStr) : null;
	}

	public Friend getFrnd() {
		return frnd;
	}
}
