package com.brareno.ui.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.widget.GridView;

import com.brareno.core.internal.ImageGetter;
import com.brareno.core.internal.PPCore;
import com.brareno.ui.R;
import com.brareno.ui.internal.Utility;

/**
 * Grid of emoticons to choose a profile image from.
 */
public class PPChooseEmoticon extends PPTitleActivity {

	/**
	 * Read when the class loads, so PPCore must already hold a context by then.
	 */
	static int profileImgSize = PPCore.getInstance().getCtx().getResources()
		.getDimensionPixelSize(R.dimen.pp_img_profile_big);
	GridView grid;
	/**
	 * Picked from 40 emoticons. selected is -1 until a choice is made.
	 */
	int emoticonCount = 40, selected = -1;
	Bitmap[] bitmaps;

	private void loadBitmaps() {
		// Has 41 slots: slot 0 holds the default image, and slots 1 to 40 hold emoticons.
		bitmaps = new Bitmap[emoticonCount + 1];
		// Every image is resized to a square of the big profile size.
		int[] dst = new int[] { profileImgSize, profileImgSize };
		/* bitmaps[0] 는 default image */
		bitmaps[0] = ImageGetter.resize(BitmapFactory.decodeResource(getResources(), R.drawable.pp_user_icon_large), 0, dst);
		for (int i = 1; i <= emoticonCount; i++) {
			// Zero-padded to two digits: 1 → "pp_emoticon01", 40 → "pp_emoticon40".
			String resName = String.format("pp_emoticon%02d", i);
			bitmaps[i] = ImageGetter.resize(BitmapFactory.decodeResource(
				getResources(), getResources().getIdentifier(resName, "drawable", getApplicationContext().getPackageName())),
				0, dst);
		}
	}

	private void loadData() {
		grid = (GridView)findViewById(R.id.pp_choose_emoticon_grid);
		PPChooseEmoticon$EmoticonAdapter adapter = new PPChooseEmoticon$EmoticonAdapter(this);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new PPChooseEmoticon$1(this));
		grid.setPadding(0, 0, 0, 0);

		stopLoadingSplash();
	}
	
	@Override
	protected void reloadData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// Assigned before super.onCreate so it is already set while the base class is created.
		layoutId = R.layout.pp_choose_emoticon;
		super.onCreate(savedInstanceState);
		if(!Utility.checkValidInstance(true)) this.finish();
	}
	
	@Override
	int getContentId() {
		return -1;
	}
	
	@Override
	boolean useFooter() {
		return false;
	}
	
	@Override
	boolean useContent() {
		return false;
	}
	
	@Override
	void init() {
		setTitle(getString(R.string.pp_title_choose_emoticon));
		
		// init vars
		loadBitmaps();
		
		// load contents
		loadData();
	}
}
