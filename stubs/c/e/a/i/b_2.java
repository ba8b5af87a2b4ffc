// Stand-in for the colour picker dialog's button bridge (QuadFlask, not served here): hands the
// view's selected colour to the ColorPickerClickListener.
package c.e.a.i;

import android.content.DialogInterface;

public class b_2 implements DialogInterface.OnClickListener {
    public final c_2 builder;
    public final a_2 listener;

    public b_2(c_2 builder, a_2 listener) {
        this.builder = builder;
        this.listener = listener;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        int color = builder.c_4.getSelectedColor();
        listener.a(dialog, color, new Integer[]{color});
    }
}
