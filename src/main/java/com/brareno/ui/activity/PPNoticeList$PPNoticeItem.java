package com.brareno.ui.activity;

import com.brareno.ui.widget.PPCommonBaseItem;

/**
 * List item whose description can be folded away.
 */
interface PPNoticeList$PPNoticeItem
	extends PPCommonBaseItem {
	public abstract CharSequence getDescription();

	public abstract boolean isFolding();

	public abstract boolean setFolding(boolean flag);
}
