// Stand-in for the colour picker's OnColorSelectedListener (QuadFlask, not served here).
package com.flask.colorpicker;

public interface OnColorSelectedListener {
    void onColorSelected(int selectedColor);
}
