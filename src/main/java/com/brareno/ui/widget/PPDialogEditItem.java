package com.brareno.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.LinearLayout;

/** An input field for the dialog-like setting screens: a row holding one EditText. */
public class PPDialogEditItem extends LinearLayout {
	private final EditText edit;

	public PPDialogEditItem(Context context, AttributeSet attrs) {
		super(context, attrs);
		edit = new EditText(context);
		addView(edit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public EditText getEdit() {
		return edit;
	}
}
