package com.brareno.ui.widget;

/** A row with a title and a button whose text and selected state follow the item. */
public interface PPStatusButtonItem {
	String getTitle();

	String getButtonText();

	boolean isSelected();
}
