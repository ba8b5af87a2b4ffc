package c.g.c.e;

import java.util.Set;

/**
 * Stand-in for the component-container interface of an outside component library (not served
 * here): c(type) gives every registered component of that type.
 */
public interface a_2 {
    <T> Set<T> c(Class<T> type);
}
