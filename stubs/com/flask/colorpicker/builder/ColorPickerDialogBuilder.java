// Stand-in for the colour picker's ColorPickerDialogBuilder (QuadFlask, not served here): an
// AlertDialog holding the picker view, opened on the first initial colour.
package com.flask.colorpicker.builder;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;

public class ColorPickerDialogBuilder {
    public AlertDialog.Builder builder;
    public Integer[] initialColor = new Integer[5];
    public ColorPickerView colorPickerView;

    public ColorPickerDialogBuilder(Context context) {
        builder = new AlertDialog.Builder(context);
        colorPickerView = new ColorPickerView(context);
    }

    /**
     * Only slot 0 of initialColor is applied; the library's builder also adds the title, buttons
     * and sliders set on it.
     */
    public AlertDialog build() {
        if (initialColor[0] != null) {
            colorPickerView.setInitialColor(initialColor[0]);
        }
        builder.setView(colorPickerView);
        return builder.create();
    }
}
