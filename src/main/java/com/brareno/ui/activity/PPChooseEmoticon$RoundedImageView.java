package com.brareno.ui.activity;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;

import com.brareno.ui.R;

// referenced from: com.brareno.ui.activity.PPChooseEmoticon
class PPChooseEmoticon$RoundedImageView extends ImageView {
	/**
	 * Image view drawing a bitmap inside a rounded border. The border is red and thicker while
	 * pressed.
	 */
	final static int borderWidthNorm = 2;
	final static int borderWidthSelected = 4;
	/**
	 * The -1 values mean "not loaded yet". The first instance fills all three from resources, and
	 * later ones reuse them.
	 */
	static int innerRadius = -1;
	static int outerRadius = -1;
	static int pad = -1;
	boolean selected;

	public PPChooseEmoticon$RoundedImageView(Context context) {
		super(context);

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
		// The border is 2px normally and 4px while pressed.
		int borderWidth = 2;
		if (this.isPressed()) {
			borderWidth = 4;
			color = getResources().getColor(R.color.pp_text_red);
		}
		// Needs a BitmapDrawable, which is what setImageBitmap in the adapter installs.
		Bitmap bitmap = ((BitmapDrawable) this.getDrawable()).getBitmap();
		Paint paint = new Paint();
		paint.setAntiAlias(true);

		canvas.drawColor(0x00000000);
		paint.setColor(color);
		// The outer rectangle, filled with the border color, is inset vertically by pad.
		canvas.drawRoundRect(new RectF(0, pad, this.getWidth(), this.getHeight() - pad),
				outerRadius, outerRadius, paint);

		// An offscreen layer, so SRC_IN below only sees the inner shape and not the border.
		int i = canvas.saveLayer(0, pad, getWidth(), getHeight() - pad, null, Canvas.MATRIX_SAVE_FLAG
				| Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG | Canvas.CLIP_TO_LAYER_SAVE_FLAG);
		// Color has no visual effect. This shape serves only as the mask the bitmap is kept
		// inside.
		paint.setColor(Color.BLUE);
		// Inset by the border width on each side, e.g. width 100, pad 5, border 2 → left 2, top 7,
		// right 98.
		canvas.drawRoundRect(new RectF(borderWidth, borderWidth + pad, getWidth()
				- borderWidth, getHeight() - borderWidth - pad), innerRadius, innerRadius, paint);
		paint.setAntiAlias(false);
		// SRC_IN keeps bitmap pixels only where the inner shape was drawn, which clips its
		// corners.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
		canvas.drawBitmap(bitmap, 0, pad, paint);
		paint.setXfermode(null);
		// Merges the clipped layer back over the border.
		canvas.restoreToCount(i);
	}
}
