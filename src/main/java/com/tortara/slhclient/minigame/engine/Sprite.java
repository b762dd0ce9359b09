/*
 * A bitmap drawn at a position with optional rotation and scale about its centre. The constructors
 * either decode a resource or take a bitmap, size the sprite to it and register it with the view
 * through addRotor. draw builds the transform in a reused Matrix on every call and resets it
 * afterwards. The setters return this so calls can be chained.
 */
package com.tortara.slhclient.minigame.engine;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;

/**
 * 스프라이트 이미지
 */
public class Sprite {

    private Bitmap bitmap;
    private Matrix matrix;
    private Paint paint;

    private GameView view;
    private int x, y, width, height;
    private float rotation, scale;
    private int pivotX, pivotY;

    private boolean visible;

    /**
     * Sets the defaults: origin position, size 0, no rotation, scale 1, visible. matrix and paint
     * are created only in setSize, so a sprite with a null bitmap has neither; draw never uses
     * them, because it checks the bitmap first.
     */
    Sprite(GameView gameView)
    {
        x = 0;
        y = 0;
        width = 0;
        height = 0;
        rotation = 0;
        scale = 1f;
        pivotX = 0;
        pivotY = 0;
        visible = true;

        view = gameView;
    }

    public Sprite(GameView gameView, int resid)
    {
        this(gameView);

        Bitmap b = BitmapFactory.decodeResource(gameView.getResources(), resid);
        setBitmap(b);
    }

    public Sprite(GameView gameView, Bitmap bitmap)
    {
        this(gameView);
        setBitmap(bitmap);
    }

    private void setBitmap(Bitmap bitmap)
    {
        this.bitmap = bitmap;
        if(this.bitmap != null)
            setSize(this.bitmap.getWidth(), this.bitmap.getHeight());
        // The sprite is registered with the view even when the bitmap is null.
        view.addRotor(this);
    }

    // 이미지 사이즈
    private void setSize(int w, int h)
    {
        this.width = w;
        this.height = h;
        // Integer division puts the pivot at the centre; for example, a 101x50 bitmap pivots at
        // (50,25).
        this.pivotX = this.width / 2;
        this.pivotY = this.height / 2;
        matrix = new Matrix();
        paint = new Paint(Paint.FILTER_BITMAP_FLAG);
    }

    // 이미지 회전
    public Sprite setRotation(float rotation)
    {
        // Java's % keeps the sign: 370 becomes 10, and -30 stays -30.
        this.rotation = rotation % 360;
        return this;
    }

    // 이미지 위치
    public Sprite setPosition(int x, int y)
    {
        this.x = x;
        this.y = y;
        return this;
    }

    public Sprite draw(Canvas canvas)
    {
        if(visible && bitmap != null)
        {
            // Rotation and scale are applied about the pivot in bitmap space before the
            // translation to (x, y), so the sprite turns in place rather than around the canvas
            // origin.
            if(rotation != 0)
                matrix.postRotate(rotation, pivotX, pivotY); // 이미지 회전

            if(scale != 1f)
                matrix.postScale(scale, scale, pivotX, pivotY);

            if(x != 0 || y != 0)
                matrix.postTranslate(x, y); // 객체가 canvas에서 그려질 위치

            canvas.drawBitmap(bitmap, matrix, paint);
            // Resetting makes the next draw start from the identity transform instead of stacking
            // onto this frame's transform.
            matrix.reset();
        }
        return this;
    }

    // 이미지 visibility
    public Sprite setVisible(boolean visibility)
    {
        this.visible = visibility;
        return this;
    }

    /**
     * Afterwards the bitmap is null, so draw skips this sprite.
     */
    void recycle()
    {
        if(bitmap != null)
        {
            bitmap.recycle();
            bitmap = null;
        }
    }

    // sprite의 X값
    public int getX() {
        return x;
    }

    // sprite의 Y값
    public int getY() {
        return y;
    }

    // sprite의 width 값
    public int getWidth() {
        return width;
    }

    // sprite의 height 값
    public int getHeight() {
        return height;
    }

    // sprite의 이미지 회전
    public float getRotation() {
        return rotation;
    }

    public Sprite setScale(float scale)
    {
        this.scale = scale;
        return this;
    }

    public float getScale() {
        return scale;
    }

    /**
     * Tests the unrotated, unscaled box, with left and top edges inclusive and right and bottom
     * edges exclusive; a 10x10 sprite at (0,0) contains (9,9) but not (10,0).
     */
    public boolean containsPoint(int x, int y)
    {
        return x >= getX() && x < getX() + getWidth() && y >= getY() && y < getY() + getHeight();
    }

}
