package c.g.c.e;

/**
 * Stand-in for the component-factory interface of an outside component library (not served
 * here): a factory builds one component from the container it is given.
 */
public interface h_2 {
    Object a(a_2 container);
}
