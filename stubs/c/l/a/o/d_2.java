package c.l.a.o;

/**
 * Stand-in for a uCrop crop-view callback type (uCrop is not served for AndroidX), implemented
 * by c.l.a.s.b_2; no member of it is called.
 */
public interface d_2 {
}
