// Stand-in for the colour picker's wheel renderer (QuadFlask, not served here): the colour of
// swatch index out of density, hues round the colour circle at full saturation.
package c.e.a.j;

import android.graphics.Color;

public class c_2 {
    public int a(int index, int density) {
        return Color.HSVToColor(new float[]{360f * index / density, 1f, 1f});
    }
}
