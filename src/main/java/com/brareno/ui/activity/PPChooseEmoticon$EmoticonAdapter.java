package com.brareno.ui.activity;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.brareno.ui.internal.Utility;

// referenced from: com.brareno.ui.activity.PPChooseEmoticon
public class PPChooseEmoticon$EmoticonAdapter extends BaseAdapter {

	/**
	 * Serves the chooser's bitmaps by position as rounded image cells.
	 */
	final PPChooseEmoticon chooser;

	public PPChooseEmoticon$EmoticonAdapter(PPChooseEmoticon chooser) {
		super();
		this.chooser = chooser;
	}

	@Override
	public final int getCount() {
		// Bounded by emoticonCount, not the bitmap array length.
		return chooser.emoticonCount;
	}

	@Override
	public final Object getItem(int position) {
		return chooser.bitmaps[position];
	}

	@Override
	public final long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = null;
		ImageView iv = null;
		// Cells are created only here, so every recycled view is a RoundedImageView.
		if (convertView == null) {
			iv = new PPChooseEmoticon$RoundedImageView(chooser);
			view = iv;
			// Cell height adds 4.6dp to the image size. At density 2 that is size + 9.2px,
			// truncated to int.
			iv.setLayoutParams(new AbsListView.LayoutParams(
				PPChooseEmoticon.profileImgSize,
				(int) (PPChooseEmoticon.profileImgSize +
				Utility.convertDpToPx(4.6f, chooser.getResources()))));
			iv.setOnTouchListener(new PPChooseEmoticon$EmoticonAdapter$1(this));
		} else {
			view = convertView;
			iv = (PPChooseEmoticon$RoundedImageView) view;
		}

		Bitmap bmp = (Bitmap) getItem(position);
		iv.setImageBitmap(bmp);
		((PPChooseEmoticon$RoundedImageView) iv).selected = iv.isPressed();
		return view;
	}
}
