package c.g.c.k;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class d_2 {
    public static volatile d_2 b;
    public final Set<e_2> a = new HashSet();

    // Lazily creates the shared instance with double-checked locking.
    public static d_2 b() {
        // Reads the volatile field once into a local, so the fast path needs only one volatile
        // read.
        d_2 registry = b;
        if (registry == null) {
            synchronized (d_2.class) {
                registry = b;
                if (registry == null) {
                    registry = new d_2();
                    b = registry;
                }
            }
        }
        return registry;
    }

    public Set<e_2> a() {
        Set<e_2> unmodifiableSet;
        // This is a read-only view of the live set, not a snapshot. The lock only covers creating
        // the wrapper.
        synchronized (this.a) {
            unmodifiableSet = Collections.unmodifiableSet(this.a);
        }
        return unmodifiableSet;
    }
}
