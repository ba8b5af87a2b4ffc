// Stand-in for the colour picker's ColorPickerDialogBuilder (QuadFlask, not served here): an
// AlertDialog holding the picker view, opened on the first initial colour.
package c.e.a.i;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

import com.flask.colorpicker.ColorPickerView;

public class c_2 {
    public AlertDialog.Builder a;
    public Integer[] n = new Integer[5];
    public ColorPickerView c_4;

    public c_2(Context context) {
        a = new AlertDialog.Builder(context);
        c_4 = new ColorPickerView(context);
    }

    public AlertDialog a() {
        if (n[0] != null) {
            c_4.setInitialColor(n[0]);
        }
        a.setView(c_4);
        return a.create();
    }
}
