package c.l.a.s;

import c.l.a.o.d_2;

import com.yalantis.ucrop.view.UCropView;

/**
 * Same shape as a_2 but implements d_2; the crop view reference is final.
 */
public class b_2 implements d_2 {

    public final UCropView a;

    public b_2(UCropView cropView) {
        this.a = cropView;
    }

}
