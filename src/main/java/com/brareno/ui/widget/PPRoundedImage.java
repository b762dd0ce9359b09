/*
 * Draws its bitmap clipped to a rounded rectangle over a translucent black rounded backdrop,
 * falling back to a bundled icon when no bitmap is set. The first draw after a new image resizes
 * the bitmap to the view's size and stores it back, and both setters clear the flag so the next
 * image is resized too. Corner radii are static, read from resources on the first draw and shared
 * by every instance.
 */
package com.brareno.ui.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.brareno.core.internal.ImageGetter;
import com.brareno.core.internal.util.PPLog;
import com.brareno.ui.R;

public class PPRoundedImage extends ImageView {

    /**
     * -1 marks the radii as not yet loaded; onDraw fills both at once.
     */
    private static int outerRadius = -1;
    private static int innerRadius = -1;
    private boolean imageResized = false;

    public PPRoundedImage(Context context) {
        super(context);
    }

    public PPRoundedImage(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (outerRadius < 0) {
            outerRadius = getResources().getDimensionPixelSize(R.dimen.pp_img_round_radius);
            innerRadius = getResources().getDimensionPixelSize(R.dimen.pp_img_round_radius_inner);
        }

        // The drawable must be a BitmapDrawable or null, or this cast throws.
        BitmapDrawable bd = (BitmapDrawable) this.getDrawable();
        Bitmap src = bd == null ? null : bd.getBitmap();
        if (!imageResized && src != null) {
            PPLog.d("pplus_ui", "PPRoundImage onDraw resize: target coord" + this.getWidth() + "," + this.getHeight());
            src = ImageGetter.resize(src, null, new int[] { this.getWidth(), this.getHeight() });
            // setImageBitmap clears imageResized, so the flag is set only after it; the reverse
            // order would resize again on every draw.
            this.setImageBitmap(src);
            imageResized = true;
        }

        Paint roundPaint = new Paint();
        int layerId;


        canvas.drawColor(Color.TRANSPARENT);

        // Alpha 102 of 255 is about 40% black; this backdrop stops 3 pixels short of the bottom
        // edge.
        roundPaint.setColor(Color.argb(102, 0, 0, 0));
        roundPaint.setAntiAlias(true);
        canvas.drawRoundRect(new RectF(0, 0, this.getWidth(), this.getHeight() - 3), outerRadius, outerRadius,
                roundPaint);

        // Offscreen layer so that SRC_IN below composites against the mask only, not against the
        // backdrop already drawn.
        layerId = canvas.saveLayer(0, 0, this.getWidth(), this.getHeight(), null, Canvas.MATRIX_SAVE_FLAG
                | Canvas.CLIP_SAVE_FLAG | Canvas.HAS_ALPHA_LAYER_SAVE_FLAG | Canvas.FULL_COLOR_LAYER_SAVE_FLAG
                | Canvas.CLIP_TO_LAYER_SAVE_FLAG);

        roundPaint.setColor(Color.BLUE);
        canvas.drawRoundRect(new RectF(0, 1, this.getWidth(), this.getHeight()), innerRadius, innerRadius, roundPaint);

        roundPaint.setAntiAlias(false);
        // SRC_IN keeps bitmap pixels only where the mask is opaque, so the blue never shows and
        // the corners outside the inner radius stay transparent.
        roundPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));

        if (src == null) {
            src = BitmapFactory.decodeResource(getResources(), R.drawable.pp_user_icon_small);
        }
        canvas.drawBitmap(src, 0, 0, roundPaint);

        roundPaint.setXfermode(null);

        canvas.restoreToCount(layerId);
    }

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        PPLog.d("pplus_ui", "PPRoundImage bm set:coord" + (bm == null ? "null" : bm.getWidth() + "," + bm.getHeight()));
        imageResized = false;
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        imageResized = false;
    }
}
