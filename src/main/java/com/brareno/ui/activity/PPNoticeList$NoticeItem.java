package com.brareno.ui.activity;

import android.content.Context;

import com.brareno.core.model.Notice;
import com.brareno.ui.internal.Utility;
import com.brareno.ui.widget.image.PPImage;

/**
 * Wraps a Notice. The update date is formatted once, at construction, and the item starts folded.
 */
class PPNoticeList$NoticeItem
	implements PPNoticeList$PPNoticeItem {

	public PPNoticeList$NoticeItem(Notice notice)
	{
		folded = true;
		this.notice = notice;
		updDt = Utility.getLastPlayedTxt(notice.getUpdDt());
	}

	public CharSequence getBottomString(Context context) {
		return  updDt;
	}

	public CharSequence getDescription() {
		return  notice.getContent();
	}

	/**
	 * Notice rows carry no icon.
	 */
	public PPImage getIcon() {
		return  null;
	}
	public CharSequence getTopString() {
		return notice.getTitle();
	}

	public boolean isFolding() {
		return folded;
	}

	/**
	 * Returns the value just set.
	 */
	public boolean setFolding(boolean f) {
		folded = f;
		return folded;
	}
	
	boolean folded = true;
	final Notice notice;

	final String updDt;
}
