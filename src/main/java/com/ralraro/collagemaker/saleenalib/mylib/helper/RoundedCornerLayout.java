/*
 * A FrameLayout that clips itself and its children to a rounded rectangle with radius
 * cornerRadius, using a software layer so that the path clip is applied.
 */
package com.ralraro.collagemaker.saleenalib.mylib.helper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

public class RoundedCornerLayout extends FrameLayout
{

    /**
     * Used as both the x and y radius. The default of 0 gives square corners.
     */
    public double cornerRadius;

    public RoundedCornerLayout(Context context)
    {
        this(context, null);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public RoundedCornerLayout(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        setupLayer(context);
    }

    public final void setupLayer(Context context)
    {
        context.getResources().getDisplayMetrics();

        // software layer so that clipPath works
        setLayerType(View.LAYER_TYPE_SOFTWARE, null);
    }

    @Override
    public void draw(Canvas canvas)
    {
        // Saving the state means the clip applies only to this view's drawing and is undone once
        // the children are drawn.
        int save = canvas.save();

        Path path = new Path();
        // The path is rebuilt from the canvas size on every draw, so a resize needs no extra call.
        path.addRoundRect(new RectF(0, 0, canvas.getWidth(), canvas.getHeight()), (float) cornerRadius, (float) cornerRadius, Path.Direction.CW);

        canvas.clipPath(path);

        super.draw(canvas);

        canvas.restoreToCount(save);
    }

    public double getCornerRadius() {
        return cornerRadius;
    }

    public void setCornerRadius(double cornerRadius) {
        // This does not request a redraw, so the new radius shows at the next draw.
        this.cornerRadius = cornerRadius;
    }
}
