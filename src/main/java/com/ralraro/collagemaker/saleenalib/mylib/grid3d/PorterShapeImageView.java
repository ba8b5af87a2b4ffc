/*
 * Supplies the mask shape for PorterImageView from a drawable given in the siShape attribute. A
 * bitmap shape whose size differs from the view's size is scaled evenly to fit inside the view and
 * then centred. Any other drawable, and a bitmap that already matches or reports no size, is
 * stretched to the view's bounds. The image then shows only where this shape is opaque.
 */
package com.ralraro.collagemaker.saleenalib.mylib.grid3d;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.ralraro.collagemaker.R;

public class PorterShapeImageView extends PorterImageView {
    public Drawable sourceDrawable;
    public Matrix scaleMatrix;
    public Matrix transformMatrix;

    public PorterShapeImageView(Context context) {
        super(context);
        loadDrawableAttributes(context, null, 0);
    }
    public PorterShapeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadDrawableAttributes(context, attrs, 0);
    }
    public PorterShapeImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadDrawableAttributes(context, attrs, defStyle);
    }

    private void loadDrawableAttributes(final Context context, final AttributeSet attrs, final int i)
    {
        if (attrs != null)
        {
            final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ShaderImageView, i, 0);
            sourceDrawable = a.getDrawable(R.styleable.ShaderImageView_siShape);
            a.recycle();
        }

        // Created even when there are no attributes, because drawMask reuses it for every size.
        scaleMatrix = new Matrix();
    }

    @Override
    public void drawMask(Canvas canvas, Paint shaderPaint, int width, int height) {
        if (sourceDrawable != null)
        {
            if (sourceDrawable instanceof BitmapDrawable)
            {
                // Reset on each call so that a fit matrix left from an earlier size is not applied
                // when this size needs none.
                transformMatrix = null;

                int intrinsicWidth = sourceDrawable.getIntrinsicWidth();
                int intrinsicHeight = sourceDrawable.getIntrinsicHeight();

                if (intrinsicWidth > 0 && intrinsicHeight > 0)
                {
                    boolean matchesWidth = width == intrinsicWidth;
                    boolean matchesHeight = height == intrinsicHeight;

                    if (!matchesWidth || !matchesHeight)
                    {
                        // Bounds stay at the intrinsic size and the matrix does the scaling.
                        sourceDrawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
                        float widthScale = (float) width / (float) intrinsicWidth;
                        float heightScale = (float) height / (float) intrinsicHeight;
                        // The smaller factor fits the whole shape inside the view. Example: a
                        // 400x300 view and a 200x200 bitmap give factors 2 and 1.5, so the scale
                        // is 1.5 and the shape is drawn 300x300.
                        float scale = Math.min(widthScale, heightScale);

                        scaleMatrix.setScale(scale, scale);
                        // Adding 0.5f rounds to the nearest pixel. In the example above the
                        // offsets are (400-300)/2 = 50 across and 0 down.
                        int widthOffset = (int) ((width - scale * intrinsicWidth) * 0.5f + 0.5f);
                        int heightOffset = (int) ((height - scale * intrinsicHeight) * 0.5f + 0.5f);
                        scaleMatrix.postTranslate(widthOffset, heightOffset);
                        transformMatrix = scaleMatrix;
                    }
                }

                if (transformMatrix != null)
                {
                    int saveCount2 = canvas.getSaveCount();
                    canvas.save();
                    canvas.concat(scaleMatrix);
                    sourceDrawable.draw(canvas);
                    canvas.restoreToCount(saveCount2);
                    return;
                }
            }

            // Other drawables, and bitmaps with no size or of the view's own size, fill the view.
            sourceDrawable.setBounds(0, 0, width, height);
            sourceDrawable.draw(canvas);
        }
    }
}
