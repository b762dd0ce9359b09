package com.brareno.ui.widget;

/** A label and value row, with an arrow where the row can be edited. */
public interface PPLabelValueItem {
	String getLabel();

	String getValue();

	boolean showArrow();
}
