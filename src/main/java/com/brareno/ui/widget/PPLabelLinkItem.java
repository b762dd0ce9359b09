package com.brareno.ui.widget;

/** A row that shows one string resource as a link. */
public interface PPLabelLinkItem {
	int getLabelRes();
}
