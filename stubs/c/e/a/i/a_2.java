// Stand-in for the colour picker's ColorPickerClickListener (QuadFlask, not served here): told
// the chosen colour when the dialog's button is pressed.
package c.e.a.i;

import android.content.DialogInterface;

public interface a_2 {
    void a(DialogInterface dialog, int selectedColor, Integer[] allColors);
}
