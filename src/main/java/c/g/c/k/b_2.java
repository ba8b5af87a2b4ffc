package c.g.c.k;

import c.g.c.e.h_2;

public final class b_2 implements h_2 {
    public static final b_2 a = new b_2();

    @Override
    public final Object a(c.g.c.e.a_2 container) {
        // Pairs the set of e_2 entries taken from the container with the shared d_2 instance.
        return new c_2(container.c(e_2.class), d_2.b());
    }
}
