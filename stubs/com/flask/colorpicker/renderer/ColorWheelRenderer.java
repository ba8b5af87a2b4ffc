// Stand-in for the colour picker's wheel renderer (QuadFlask, not served here): the colour of
// swatch index out of density, hues round the colour circle at full saturation.
package com.flask.colorpicker.renderer;

import android.graphics.Color;

public class ColorWheelRenderer {
    /**
     * colorAt exists only in this stub; the library's renderers draw instead.
     */
    public int colorAt(int index, int density) {
        return Color.HSVToColor(new float[]{360f * index / density, 1f, 1f});
    }
}
