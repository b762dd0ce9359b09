package com.brareno.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.AdapterView;

/** A tapped emoticon is the chosen image: it goes back as the Bitmap extra "data". */
class PPChooseEmoticon$1 implements AdapterView.OnItemClickListener {
	final PPChooseEmoticon chooser;

	PPChooseEmoticon$1(PPChooseEmoticon chooser) {
		this.chooser = chooser;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		chooser.selected = position;
		Intent data = new Intent();
		data.putExtra("data", (Bitmap) parent.getAdapter().getItem(position));
		chooser.setResult(Activity.RESULT_OK, data);
		chooser.finish();
	}
}
