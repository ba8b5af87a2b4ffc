/*
 * createMask renders the mask drawable into a bitmap of the current size and applyMask installs
 * it; dispatchDraw then draws the children into an off-screen layer and cuts them with that
 * bitmap. Until a mask is applied, children draw normally, and both steps need a laid-out size.
 */
package com.ralraro.collagemaker.saleenalib.mylib.viewmask;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.FrameLayout;

import app.view.mask.MaskLayoutListener;

/**
 * A frame whose children show only where its mask drawable is opaque. The mask bitmap is made
 * at the frame's size once it has been laid out (MaskLayoutListener).
 */
public class MaskableFrameLayout extends FrameLayout {
    public Drawable mask;
    public Bitmap maskBitmap;
    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public MaskableFrameLayout(Context context) {
        this(context, null);
    }

    public MaskableFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // DST_IN keeps existing pixels scaled by the mask's alpha, so fully transparent mask
        // pixels erase the children there.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        getViewTreeObserver().addOnGlobalLayoutListener(new MaskLayoutListener(this, getViewTreeObserver()));
    }

    public static void log(MaskableFrameLayout layout, String message) {
        Log.d("MaskableFrameLayout", message);
    }

    public Bitmap createMask(Drawable drawable) {
        // Returns null before layout, since createBitmap rejects a zero width or height.
        if (drawable == null || getWidth() <= 0 || getHeight() <= 0) {
            log(this, "No mask drawable or no size yet");
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        drawable.setBounds(0, 0, getWidth(), getHeight());
        drawable.draw(new Canvas(bitmap));
        return bitmap;
    }

    public void applyMask(Bitmap bitmap) {
        maskBitmap = bitmap;
        // Requests a redraw so dispatchDraw uses the new bitmap; passing null removes the mask.
        invalidate();
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (maskBitmap == null) {
            super.dispatchDraw(canvas);
            return;
        }
        // The layer limits DST_IN to the children, so whatever is already on the canvas behind
        // this view is untouched.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        canvas.drawBitmap(maskBitmap, 0, 0, maskPaint);
        // Restoring composites the masked layer back onto the canvas.
        canvas.restoreToCount(layer);
    }
}
