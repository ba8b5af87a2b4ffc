// Stand-in for the colour picker's renderer factory (QuadFlask, not served here): the renderer
// for a wheel type.
package com.flask.colorpicker.renderer;

import com.flask.colorpicker.ColorPickerView;

public class ColorWheelRendererBuilder {
    /**
     * The type is ignored here; the library gives a different renderer per wheel type.
     */
    public static ColorWheelRenderer getRenderer(ColorPickerView.WHEEL_TYPE type) {
        return new ColorWheelRenderer();
    }
}
