/*
 * Draws a FrameLayout's children and then composites a full-size mask bitmap over them with a
 * Porter-Duff transfer mode. The mode is SRC_OUT unless setMode supplies another. The mask bitmap
 * is rendered from a Drawable at the view's measured size, optionally tinted with mColor. It is
 * rebuilt when the drawable is set, when applyColor or setPatternForBorder is called, and when the
 * size changes. Building needs a measured size, so a drawable set before layout yields no bitmap
 * until onSizeChanged rebuilds it.
 */
package com.app.zendetia.collage.frame;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class MaskFrameLayout extends FrameLayout {
    private Drawable mDrawableMask = null;
    private Bitmap mFinalMask = null;
    private Paint mPaint = null;
    private PorterDuffXfermode mPorterDuffXferMode = null;
    /**
     * TRANSPARENT means no tint. A new color reaches the mask only after applyColor or a size
     * change rebuilds the bitmap.
     */
    private int mColor = Color.TRANSPARENT;
    String mMaskName = "xyz";

    public int getmColor() {
        return this.mColor;
    }

    public Drawable getmDrawableMask() {
        return this.mDrawableMask;
    }

    public void setmColor(int color) {
        this.mColor = color;
    }

    /**
     * The mask is rebuilt at once, but no redraw is requested, so the new mask appears on the next
     * redraw. Before measurement the bitmap becomes null, and onSizeChanged creates it later.
     */
    public void setmDrawableMask(Drawable drawable) {
        this.mDrawableMask = drawable;
        System.gc();
        this.mFinalMask = makeBitmapMask(drawable);
    }

    public MaskFrameLayout(Context context) {
        super(context);
        this.mPaint = createPaint();
    }

    public MaskFrameLayout(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.mPaint = createPaint();
    }

    public MaskFrameLayout(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        this.mPaint = createPaint();
    }

    private Paint createPaint() {
        // The mode field is set here, so every constructor starts with SRC_OUT.
        this.mPorterDuffXferMode = new PorterDuffXfermode(PorterDuff.Mode.SRC_OUT);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // With a software layer the xfermode blends with this view's own drawn pixels
            // in an offscreen layer.
            setLayerType(LAYER_TYPE_SOFTWARE, null);
        }
        paint.setXfermode(this.mPorterDuffXferMode);
        return paint;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Children are drawn first so the mask composites against their pixels. With SRC_OUT the
        // mask stays visible only where the children left the layer transparent.
        super.dispatchDraw(canvas);
        System.gc();
        if (this.mFinalMask != null && this.mPaint != null) {
            this.mPaint.setXfermode(this.mPorterDuffXferMode);
            canvas.drawBitmap(this.mFinalMask, 0.0f, 0.0f, this.mPaint);
            // The mode is installed just before and removed just after this draw, so the paint
            // carries it only for the mask bitmap and picks up any mode passed to setMode.
            this.mPaint.setXfermode(null);
        }
    }

    @Override
    public void invalidateDrawable(Drawable drawable) {
        super.invalidateDrawable(drawable);
        invalidate();
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        setSize(width, height);
    }

    private void setSize(int width, int height) {
        // A zero width or height, as during a collapse, leaves the current mask in place.
        if (width > 0 && height > 0 && this.mDrawableMask != null) {
            swapBitmapMask(makeBitmapMask(this.mDrawableMask));
        }
    }

    private void swapBitmapMask(Bitmap bitmap) {
        // A null bitmap is ignored, so the previous mask is kept rather than cleared.
        if (bitmap != null) {
            System.gc();
            this.mFinalMask = bitmap;
        }
    }

    private Bitmap makeBitmapMask(Drawable drawable) {
        if (drawable == null || getMeasuredWidth() <= 0 || getMeasuredHeight() <= 0) {
            return null;
        }
        // Each rebuild allocates a new ARGB_8888 bitmap at 4 bytes per pixel. For example, a 200 x
        // 100 view takes 80,000 bytes.
        Bitmap createBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(createBitmap);
        drawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
        // TRANSPARENT keeps the drawable's own colors. Any other color tints its
        // opaque pixels through SRC_IN.
        if (this.mColor != Color.TRANSPARENT) {
            drawable.setColorFilter(this.mColor, PorterDuff.Mode.SRC_IN);
        } else {
            drawable.clearColorFilter();
        }
        drawable.draw(canvas);

        // Clearing afterwards keeps the tint from staying on the drawable once the bitmap has been
        // made.
        drawable.clearColorFilter();
        return createBitmap;
    }

    public void applyColor() {
        System.gc();
        this.mFinalMask = makeBitmapMask(this.mDrawableMask);
        invalidate();
    }

    /**
     * Takes effect on the next dispatchDraw, which installs the field on the paint. No redraw is
     * requested here.
     */
    public void setMode(PorterDuffXfermode porterDuffXfermode) {
        this.mPorterDuffXferMode = null;
        this.mPorterDuffXferMode = porterDuffXfermode;
    }

    public Bitmap getMaskBitmap() {
        return this.mFinalMask;
    }

    public void setPatternForBorder(Drawable drawable) {
        this.mDrawableMask = drawable;
        System.gc();
        // Resetting the tint makes the pattern draw in its own colors.
        this.mColor = Color.TRANSPARENT;
        this.mFinalMask = makeBitmapMask(this.mDrawableMask);
        invalidate();
    }

    public String getMaskName() {
        return this.mMaskName;
    }

    public void setMaskName(String str) {
        this.mMaskName = str;
    }
}
