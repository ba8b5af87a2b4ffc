/*
 * Draws an image view's content clipped to a shape that a subclass paints into a mask bitmap.
 * onSizeChanged allocates a mask bitmap and a content bitmap at the view's size and asks drawMask
 * for the shape once per size. onDraw then renders the drawable through the image matrix into the
 * content bitmap, keeps only the pixels the mask covers, and copies the result to the screen. The
 * dirty flag is set by invalidate and by a resize, and makes onDraw rebuild the content only when
 * needed. The square attribute makes both measured sides equal.
 */
package com.ralraro.collagemaker.saleenalib.mylib.grid3d;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.widget.ImageView;

import com.ralraro.collagemaker.R;

public abstract class PorterImageView extends TouchImageView{
    public static final String TAG = PorterImageView.class.getSimpleName();
    /**
     * DST_IN keeps the destination, the drawn content, only where the source mask has alpha, so
     * transparent mask pixels cut the content away.
     */
    public static final PorterDuffXfermode MASK_XFERMODE = new PorterDuffXfermode(PorterDuff.Mode.DST_IN);

    public Paint maskPaint;
    public Paint contentPaint;

    public Canvas maskCanvas;
    public Bitmap maskBitmap;
    public Canvas contentCanvas;
    public Bitmap contentBitmap;

    /**
     * True while contentBitmap must be redrawn. It is cleared only once a drawable has actually
     * been rendered.
     */
    public boolean dirty = true;
    public boolean square = false;

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);

        boolean sizeChanged = w != oldw || h != oldh;
        boolean isValidSize = w > 0 && h > 0;

        // A zero-sized layout allocates nothing. The buffers are made once the view first has a
        // positive size, and again on every size change.
        if (isValidSize && (maskCanvas == null || sizeChanged))
        {
            // create our shape / content buffers
            final Bitmap.Config config = Bitmap.Config.ARGB_8888;

            maskCanvas = new Canvas();
            maskBitmap = Bitmap.createBitmap(w, h, config);
            maskCanvas.setBitmap(maskBitmap);

            maskPaint.reset();
            // The mask is drawn once per size here, not on every frame.
            drawMask(maskCanvas, maskPaint, w, h);

            contentCanvas = new Canvas();
            contentBitmap = Bitmap.createBitmap(w, h, config);
            contentCanvas.setBitmap(contentBitmap);
            contentPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

            dirty = true;
        }
    }

    public PorterImageView(final Context context)
    {
        super(context);
        initView(context, null, 0);
    }

    public PorterImageView(final Context context, final AttributeSet attrs)
    {
        super(context, attrs);
        initView(context, attrs, 0);
    }

    public PorterImageView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        super(context, attrs, defStyle);
        initView(context, attrs, defStyle);
    }

    public final void initView(final Context context, final AttributeSet attrs, final int defStyle)
    {
        if (attrs != null)
        {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShaderImageView, defStyle, 0);
            square = a.getBoolean(R.styleable.ShaderImageView_siSquare, false);
            a.recycle();
        }

        // FIT_CENTER is the ImageView default, so a view with no scaleType set ends up
        // CENTER_CROP, while any other scale type that was set explicitly is kept.
        if (getScaleType() == ImageView.ScaleType.FIT_CENTER)
        {
            setScaleType(ImageView.ScaleType.CENTER_CROP);
        }

        maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        maskPaint.setColor(Color.BLACK);
    }

    public abstract void drawMask(Canvas maskCanvas, Paint maskPaint, int width, int height);

    @Override
    public void invalidate()
    {
        // Any redraw request also rebuilds the masked content, so a changed drawable or image
        // matrix shows on the next frame.
        dirty = true;
        super.invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (isInEditMode())
        {
            super.onDraw(canvas);
            return;
        }
        // The offscreen layer is restored in the finally block, so it is released even when
        // drawing throws.
        int layer = canvas.saveLayer(0, 0, getWidth(), getHeight(), null, Canvas.ALL_SAVE_FLAG);
        try {
            if (dirty) {
                Drawable drawable = getDrawable();
                if (drawable != null) {
                    // Without a drawable, dirty stays true and nothing is drawn. With one, later
                    // frames reuse contentBitmap until the next invalidate.
                    dirty = false;

                    Matrix matrix = getImageMatrix();
                    if (matrix == null) {
                        drawable.draw(contentCanvas);
                    } else {
                        // The matrix is applied on a saved state and undone afterwards, so the
                        // mask below is drawn unscaled at 0,0.
                        int contentSaveCount = contentCanvas.getSaveCount();
                        contentCanvas.save();
                        contentCanvas.concat(matrix);
                        drawable.draw(contentCanvas);
                        contentCanvas.restoreToCount(contentSaveCount);
                    }
                    // This paint is shared with the final copy below, which clears the xfermode
                    // again before drawing to the screen.
                    contentPaint.reset();
                    contentPaint.setFilterBitmap(false);
                    contentPaint.setXfermode(MASK_XFERMODE);
                    contentCanvas.drawBitmap(maskBitmap, 0, 0, contentPaint);
                }
            }
            if (!dirty) {
                contentPaint.setXfermode(null);
                canvas.drawBitmap(contentBitmap, 0, 0, contentPaint);
            }
        } catch (Exception e) {
            String msg = "Exception occured while drawing " + getId();
            Log.e(TAG, msg, e);
        } finally {
            canvas.restoreToCount(layer);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        if (square)
        {
            int width = getMeasuredWidth();
            int height = getMeasuredHeight();
            // Example: a measured size of 300 by 200 becomes 200 by 200.
            int size = Math.min(width, height);
            setMeasuredDimension(size, size);
        }
    }

    public void setSquare(boolean square)
    {
        this.square = square;
    }

}
