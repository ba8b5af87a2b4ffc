package c.l.a.o;

/**
 * Stand-in for a uCrop crop-view callback type (uCrop is not served for AndroidX), implemented
 * by c.l.a.s.a_2; no member of it is called.
 */
public interface c_2 {
}
