/*
 * ImageView subclass that only forwards the three standard view constructors, so it can be built
 * in code or inflated from XML; it adds no behaviour.
 */
package com.ralraro.collagemaker.saleenalib.mylib.grid3d;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Base image view of the masked collage cells.
 */
public class TouchImageView extends ImageView {

    public TouchImageView(Context context) {
        super(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
