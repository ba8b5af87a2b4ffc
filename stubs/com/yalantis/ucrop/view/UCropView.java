package com.yalantis.ucrop.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

/**
 * Stand-in for uCrop's crop view (uCrop is not served for AndroidX): shows the image with a frame
 * around the part the chosen ratio keeps, the largest centred rectangle of that ratio.
 */
public class UCropView extends ImageView {
    private final Paint framePaint = new Paint();
    private float ratio;

    public UCropView(Context context) {
        super(context);
        setScaleType(ScaleType.FIT_CENTER);
        framePaint.setStyle(Paint.Style.STROKE);
        framePaint.setStrokeWidth(4);
        framePaint.setColor(Color.WHITE);
    }

    /**
     * In uCrop the ratio is set on getCropImageView(), a gesture view; here it only places a fixed
     * frame that can't be dragged, zoomed or rotated.
     */
    public void setTargetAspectRatio(float ratio) {
        this.ratio = ratio;
        invalidate();
    }

    /** The largest rectangle of width/height ratio centred in a width × height image. */
    public static Rect cropRect(int width, int height, float ratio) {
        int w = width;
        int h = Math.round(width / ratio);
        if (h > height) {
            h = height;
            w = Math.min(width, Math.round(height * ratio));
        }
        int left = (width - w) / 2;
        int top = (height - h) / 2;
        return new Rect(left, top, left + w, top + h);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Drawable drawable = getDrawable();
        if (drawable == null || ratio <= 0) {
            return;
        }
        RectF frame = new RectF(cropRect(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), ratio));
        getImageMatrix().mapRect(frame);
        frame.offset(getPaddingLeft(), getPaddingTop());
        canvas.drawRect(frame, framePaint);
    }
}
