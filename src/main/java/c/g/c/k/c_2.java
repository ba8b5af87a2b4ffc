package c.g.c.k;

import java.util.Iterator;
import java.util.Set;

public class c_2 implements f_2 {
    public final String a;
    public final d_2 b;

    // Joins the entries as "name/version", separated by spaces.
    public static String a(Set<e_2> set) {
        // Order follows the set's iterator. An empty set gives an empty string. Every element is
        // cast to a_2.
        StringBuilder sb = new StringBuilder();
        Iterator<e_2> it = set.iterator();
        while (it.hasNext()) {
            e_2 version = it.next();
            sb.append(((a_2) version).a);
            sb.append('/');
            sb.append(((a_2) version).b);
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public c_2(Set<e_2> set, d_2 registry) {
        // The text is built once here, so later changes to the set do not show in a.
        this.a = a(set);
        this.b = registry;
    }
}
