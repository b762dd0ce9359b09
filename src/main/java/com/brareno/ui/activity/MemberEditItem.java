/*
 * Holds one label-and-value row of the dashboard member list for PPLabelValueAdapter. Its reqKey
 * identifies the row, and MemberItemClickListener uses it both to decide whether the row can be
 * edited and as the request code of the edit screen.
 */
package com.brareno.ui.activity;

import com.brareno.ui.widget.PPLabelValueItem;

class MemberEditItem implements PPLabelValueItem {

	final PPMainMe activity;
	String label, value;
	int reqKey;
	/**
	 * This default is always replaced by the constructor argument.
	 */
	boolean showArrow = true;

	public MemberEditItem(PPMainMe activity, String label, String value, int reqKey, boolean showArrow) {
		this.activity = activity;
		this.label = label;
		this.value = value;
		this.reqKey = reqKey;
		this.showArrow = showArrow;
	}

	@Override
	public String getLabel() {
		return label;
	}

	@Override
	public String getValue() {
		return value;
	}

	@Override
	public boolean showArrow() {
		return showArrow;
	}
}
