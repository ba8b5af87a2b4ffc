// Stand-in for the colour picker's ColorPickerClickListener (QuadFlask, not served here): told
// the chosen colour when the dialog's button is pressed.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public interface ColorPickerClickListener {
    void onClick(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
