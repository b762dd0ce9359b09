/*
 * A plain menu row: the title is the top text, there is never a bottom text, and the item is
 * enabled, not default, and a leaf.
 */
package com.brareno.ui.widget;

import android.content.Context;

import com.brareno.ui.widget.image.PPImage;

/** A menu row with an icon and a title that leads to another screen. */
public class PPLinkItem implements PPCommonBaseItem {
	private PPImage icon;
	private String title;

	/**
	 * Leaves icon and title null, so unless getTitle is overridden, getTopString returns null.
	 */
	protected PPLinkItem() {
	}

	public PPLinkItem(PPImage icon, String title) {
		this.icon = icon;
		this.title = title;
	}

	@Override
	public PPImage getIcon() {
		return icon;
	}

	@Override
	public CharSequence getTopString() {
		return getTitle();
	}

	@Override
	public CharSequence getBottomString(Context context) {
		return null;
	}

	public String getTitle() {
		return title;
	}

	public boolean isItemEnabled() {
		return true;
	}

	public boolean isDefault() {
		return false;
	}

	public boolean isLeaf() {
		return true;
	}
}
