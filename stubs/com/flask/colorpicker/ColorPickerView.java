// Stand-in for QuadFlask's colour picker view (not served here): a row of swatches whose colours
// the renderer gives for the density; a tap selects a swatch and tells the listeners.
package com.flask.colorpicker;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.flask.colorpicker.renderer.ColorWheelRenderer;

import java.util.ArrayList;
import java.util.List;

public class ColorPickerView extends LinearLayout {

    public enum WHEEL_TYPE {
        FLOWER
    }

    public ColorWheelRenderer renderer = new ColorWheelRenderer();
    public int density = 10;
    public int selectedColor;
    public List<OnColorSelectedListener> listeners = new ArrayList<>();

    public ColorPickerView(Context context) {
        super(context);
        setOrientation(HORIZONTAL);
        build();
    }

    public void setRenderer(ColorWheelRenderer renderer) {
        this.renderer = renderer;
        build();
    }

    public void setDensity(int density) {
        this.density = density;
        build();
    }

    public void addOnColorSelectedListener(OnColorSelectedListener listener) {
        listeners.add(listener);
    }

    public void setInitialColor(int color) {
        selectedColor = color;
        build();
    }

    public int getSelectedColor() {
        return selectedColor;
    }

    /**
     * Lays out density swatches in one row, where the library's view draws a wheel of colour dots;
     * the chosen renderer only picks the swatch colours here.
     */
    public void build() {
        removeAllViews();
        int size = (int) (48 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < density; i++) {
            final int color = renderer.colorAt(i, density);
            View swatch = new View(getContext());
            swatch.setBackgroundColor(color);
            swatch.setAlpha(color == selectedColor ? 1f : 0.5f);
            swatch.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selectedColor = color;
                    build();
                    for (OnColorSelectedListener listener : listeners) {
                        listener.onColorSelected(color);
                    }
                }
            });
            addView(swatch, new LayoutParams(0, size, 1f));
        }
    }
}
