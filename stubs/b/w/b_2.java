// Stand-in for the colour picker's renderer factory (QuadFlask, not served here): the renderer
// for a wheel type.
package b.w;

import com.flask.colorpicker.ColorPickerView;

public class b_2 {
    public static c.e.a.j.c_2 a(ColorPickerView.c_2 type) {
        return new c.e.a.j.c_2();
    }
}
