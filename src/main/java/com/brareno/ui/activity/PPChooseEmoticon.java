/*
 * Lets the user pick a profile image from a grid of a default icon and numbered emoticon
 * drawables, and returns the choice to the caller. init runs loadBitmaps before loadData because
 * EmoticonAdapter reads the bitmaps array directly. Every bitmap is resized to a square of
 * profileImgSize. Cells are RoundedImageViews that draw a rounded border, thicker and red while
 * pressed; CellTouchListener invalidates the cell on each touch so the border redraws. A tap puts
 * the cell's bitmap in the "data" extra, sets RESULT_OK and finishes.
 */
package com.brareno.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;

import com.brareno.core.internal.ImageGetter;
import com.brareno.core.internal.PPCore;
import com.brareno.ui.R;
import com.brareno.ui.internal.Utility;

public class PPChooseEmoticon extends PPTitleActivity {

	/**
	 * This is computed once, when the class loads, from PPCore's context, so PPCore must already
	 * hold a context by then.
	 */
	static int profileImgSize = PPCore.getInstance().getCtx().getResources()
		.getDimensionPixelSize(R.dimen.pp_img_profile_big);
	GridView grid;
	/**
	 * selected starts at -1, meaning nothing is picked, and is set to the tapped position.
	 */
	int emoticonCount = 40, selected = -1;
	Bitmap[] bitmaps;

	private void loadBitmaps() {
		// The array has one more slot than emoticonCount, because index 0 holds the default image
		// and 1 through emoticonCount hold the emoticons.
		bitmaps = new Bitmap[emoticonCount + 1];
		int[] dst = new int[] { profileImgSize, profileImgSize };
		/* bitmaps[0] 는 default image */
		bitmaps[0] = ImageGetter.resize(BitmapFactory.decodeResource(getResources(), R.drawable.pp_user_icon_large), 0, dst);
		for (int i = 1; i <= emoticonCount; i++) {
			// Resources are looked up by name. Example: i = 7 gives "pp_emoticon07", which
			// getIdentifier resolves in the drawable type of the app's package.
			String resName = String.format("pp_emoticon%02d", i);
			bitmaps[i] = ImageGetter.resize(BitmapFactory.decodeResource(
				getResources(), getResources().getIdentifier(resName, "drawable", getApplicationContext().getPackageName())),
				0, dst);
		}
	}

	private void loadData() {
		grid = (GridView)findViewById(R.id.pp_choose_emoticon_grid);
		EmoticonAdapter adapter = new EmoticonAdapter(this);
		grid.setAdapter(adapter);
		grid.setOnItemClickListener(new EmoticonClickListener(this));
		grid.setPadding(0, 0, 0, 0);

		stopLoadingSplash();
	}
	
	@Override
	protected void reloadData() {
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		layoutId = R.layout.pp_choose_emoticon;
		super.onCreate(savedInstanceState);
		// The activity finishes when checkValidInstance returns false.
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

	/** A tapped emoticon is the chosen image: it goes back as the Bitmap extra "data". */
	static class EmoticonClickListener implements AdapterView.OnItemClickListener {
		final PPChooseEmoticon chooser;

		EmoticonClickListener(PPChooseEmoticon chooser) {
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

	// referenced from: com.brareno.ui.activity.PPChooseEmoticon
	public static class EmoticonAdapter extends BaseAdapter {

		final PPChooseEmoticon chooser;

		public EmoticonAdapter(PPChooseEmoticon chooser) {
			super();
			this.chooser = chooser;
		}

		@Override
		public final int getCount() {
			// The grid has emoticonCount cells (40) at positions 0 to 39, which getItem maps to
			// bitmaps[0] to bitmaps[39]. So the default image comes first, followed by emoticons
			// 01 to 39.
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
			if (convertView == null) {
				iv = new RoundedImageView(chooser);
				view = iv;
				// Each cell is profileImgSize wide and 4.6 dp taller than wide, which leaves room
				// for the vertical pad that onDraw keeps above and below the image.
				iv.setLayoutParams(new AbsListView.LayoutParams(
					PPChooseEmoticon.profileImgSize,
					(int) (PPChooseEmoticon.profileImgSize +
					Utility.convertDpToPx(4.6f, chooser.getResources()))));
				iv.setOnTouchListener(new CellTouchListener(this));
			} else {
				view = convertView;
				iv = (RoundedImageView) view;
			}

			Bitmap bmp = (Bitmap) getItem(position);
			iv.setImageBitmap(bmp);
			((RoundedImageView) iv).selected = iv.isPressed();
			return view;
		}

		// referenced from: com.brareno.ui.activity.PPChooseEmoticon.EmoticonAdapter
		static class CellTouchListener implements View.OnTouchListener {
			final EmoticonAdapter adapter;

			CellTouchListener(EmoticonAdapter adapter) {
				super();
				this.adapter = adapter;
			}

			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Invalidating makes onDraw check the pressed state again. Returning false leaves
				// the event unconsumed, so the normal press and item-click handling still runs.
				v.invalidate();
				return false;
			}
		}
	}

	// referenced from: com.brareno.ui.activity.PPChooseEmoticon
	static class RoundedImageView extends ImageView {
		final static int borderWidthNorm = 2;
		final static int borderWidthSelected = 4;
		static int innerRadius = -1;
		static int outerRadius = -1;
		static int pad = -1;
		boolean selected;

		public RoundedImageView(Context context) {
			super(context);

			// The radii and padding are static and shared by every cell, so they are read from
			// resources only once, by the first instance.
			if ((pad < 0) || (outerRadius < 0) || (innerRadius < 0)) {
				outerRadius = getResources().getDimensionPixelSize(R.dimen.pp_img_round_radius);
				innerRadius = getResources().getDimensionPixelSize(R.dimen.pp_img_round_radius_inner);
				pad = getResources().getDimensionPixelSize(R.dimen.pp_emoticon_padding);
			}
		}

		// Draws a rounded border and clips the bitmap to the inner rounded rectangle
		@Override
		protected void onDraw(Canvas canvas) {
			int color = -16777216;
			// A pressed cell uses a 4 px border in the red text color; otherwise the border is 2
			// px.
			int borderWidth = 2;
			if (this.isPressed()) {
				borderWidth = 4;
				color = getResources().getColor(R.color.pp_text_red);
			}
			// The cast holds because setImageBitmap, used by the adapter, sets a BitmapDrawable.
			Bitmap bitmap = ((BitmapDrawable) this.getDrawable()).getBitmap();
			Paint paint = new Paint();
			paint.setAntiAlias(true);

			canvas.drawColor(0x00000000);
			paint.setColor(color);
			// The outer rounded rectangle fills the full width and is inset by pad at the top and
			// bottom; it forms the visible border.
			canvas.drawRoundRect(new RectF(0, pad, this.getWidth(), this.getHeight() - pad),
					outerRadius, outerRadius, paint);

			// An offscreen layer is used so that the SRC_IN step below combines only with the
			// inner mask, not with the border already drawn.
			int i = canvas.saveLayer(0, pad, getWidth(), getHeight() - pad, null, Canvas.MATRIX_SAVE_FLAG
					| Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
			paint.setColor(Color.BLUE);
			// The inner rectangle is inset by the border width on all sides and serves only as a
			// mask. Its blue color is replaced in the next step.
			canvas.drawRoundRect(new RectF(borderWidth, borderWidth + pad, getWidth()
					- borderWidth, getHeight() - borderWidth - pad), innerRadius, innerRadius, paint);
			paint.setAntiAlias(false);
			// With SRC_IN, bitmap pixels are kept only where the mask was drawn, so the image is
			// cut to the inner rounded shape.
			paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
			canvas.drawBitmap(bitmap, 0, pad, paint);
			paint.setXfermode(null);
			// Restoring composites the masked image back onto the canvas, on top of the border.
			canvas.restoreToCount(i);
		}
	}
}
