package c.b.a.a;

/**
 * String building shared by the toString methods.
 */
public class a_2 {
    public static StringBuilder a(String start) {
        return new StringBuilder(start);
    }

    public static String a(StringBuilder builder, String first, String second) {
        builder.append(first);
        builder.append(second);
        return builder.toString();
    }
}
