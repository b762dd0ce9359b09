/*
 * Collects App entries as PPGameItem rows in the common row layout, each with an image URL sized
 * to the pp_img_app dimension.
 */
package com.brareno.ui.widget;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.brareno.core.internal.model.App;
import com.brareno.ui.R;

public class PPGameAdapter extends PPCommonAdapter<PPGameItem> {
	BitmapDrawable defaultImg;
	Context ctx;
	int imgWidth;
	
	public PPGameAdapter(Context context, int resId) {
		super(context, resId);
		
		this.ctx = context;
		defaultImg = new BitmapDrawable(BitmapFactory.decodeResource(context.getResources(),
				R.drawable.pp_loading_icon_game));
		// Adding items does not refresh the list by itself; callers call notifyDataSetChanged
		// after their adds.
		setNotifyOnChange(false);
		// Pixel width handed to each item so it requests an image of that size.
		imgWidth = getContext().getResources().getDimensionPixelSize(R.dimen.pp_img_app);
	}
	
	public PPGameAdapter(Context context) {
		this(context, R.layout.pp_row_common);
	}

	public void add(App game) {
		add(new PPGameItem(game, defaultImg, imgWidth));
	}
}
