// Stand-in for the colour picker dialog's button bridge (QuadFlask, not served here): hands the
// view's selected colour to the ColorPickerClickListener.
package com.flask.colorpicker.builder;

import android.content.DialogInterface;

public class ColorPickerButtonListener implements DialogInterface.OnClickListener {
    public final ColorPickerDialogBuilder builder;
    public final ColorPickerClickListener listener;

    public ColorPickerButtonListener(ColorPickerDialogBuilder builder, ColorPickerClickListener listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int color = builder.colorPickerView.getSelectedColor();
        // allColors holds only the selected colour here; the library passes every colour slot the
        // picker holds.
        listener.onClick(dialog, color, new Integer[]{color});
    }
}
