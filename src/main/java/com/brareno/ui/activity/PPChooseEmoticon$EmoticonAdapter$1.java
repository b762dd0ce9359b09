package com.brareno.ui.activity;

import android.view.MotionEvent;
import android.view.View;

// referenced from: com.brareno.ui.activity.PPChooseEmoticon$EmoticonAdapter
class PPChooseEmoticon$EmoticonAdapter$1 implements View.OnTouchListener {
	/**
	 * Touch handler for each emoticon cell.
	 */
	final PPChooseEmoticon$EmoticonAdapter this$1;

	PPChooseEmoticon$EmoticonAdapter$1(PPChooseEmoticon$EmoticonAdapter adapter) {
		super();
		this$1 = adapter;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Forces a redraw so the pressed border shows at once.
		v.invalidate();
		// Returning false leaves the touch unconsumed, so the grid still receives the click.
		return false;
	}
}
