package com.brareno.ui.widget;

import android.view.View;

/** Click on a row's button; tag is the row's button tag. */
public interface OnRowItemBtnClickListener {
	void onClick(View v, String tag);
}
