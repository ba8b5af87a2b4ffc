package c.g.c.k;

/**
 * Marker interface with no members. c_2 implements it.
 */
public interface f_2 {
}
