package c.l.a.s;

import c.l.a.o.c_2;

import com.yalantis.ucrop.view.UCropView;

/**
 * Holds the crop view passed in; the reference is final and never reassigned.
 */
public class a_2 implements c_2 {

    public final UCropView a;

    public a_2(UCropView cropView) {
        this.a = cropView;
    }

}
