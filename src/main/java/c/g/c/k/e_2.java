package c.g.c.k;

/**
 * Base type for registered entries. a_2 extends it, and c_2 casts entries to a_2.
 */
public abstract class e_2 {
}
