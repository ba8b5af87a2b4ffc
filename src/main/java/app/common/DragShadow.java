package app.common;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.view.View;

/**
 * Drag shadow drawn from the view, with a stroked border over it.
 */
public class DragShadow extends View.DragShadowBuilder {

    public Paint borderPaint;

    public DragShadow(View view) {
        super(view);

        // Create a transparent, anti-aliased stroke paint for the shadow border
        borderPaint = new Paint();
        // The border paint is fully transparent, so the rectangle draws nothing visible until its
        // color changes.
        borderPaint.setColor(Color.TRANSPARENT);
        borderPaint.setAntiAlias(true);
        borderPaint.setStyle(Paint.Style.STROKE);
    }

    @Override
    public void onDrawShadow(Canvas canvas) {
        // Implement the onDrawShadow callback
        super.onDrawShadow(canvas);

        // Draw a border around the whole canvas
        canvas.drawRect(0, 0, canvas.getWidth(), canvas.getHeight(), borderPaint);

    }
    /**
     * Keeps the builder's defaults: the shadow is the view's size, and the touch point is its
     * centre.
     */
    @Override
    public void onProvideShadowMetrics(Point shadowSize,
                                       Point shadowTouchPoint) {
        // Implements callback that sets the dimensions for the shadow and its
        // touch point
        super.onProvideShadowMetrics(shadowSize, shadowTouchPoint);
    }
}
