package c.g.c.k;

/**
 * Value pair of two strings that are never null. Equality and hashCode both use both fields, so
 * equal objects always hash alike.
 */
public final class a_2 extends e_2 {
    public final String a;
    public final String b;

    @Override
    public boolean equals(Object obj) {
        boolean z = true;
        if (obj == this) {
            return true;
        }
        // Every e_2 passed here is cast to a_2.
        if (obj instanceof e_2) {
            a_2 other = (a_2) ((e_2) obj);
            if (!this.a.equals(other.a) || !this.b.equals(other.b)) {
                z = false;
            }
            return z;
        }
        return false;
    }

    /**
     * libraryName is checked first, so if both arguments are null the message names libraryName.
     */
    public a_2(String libraryName, String version) {
        if (libraryName != null) {
            this.a = libraryName;
            if (version != null) {
                this.b = version;
                return;
            }
            throw new NullPointerException("Null version");
        }
        throw new NullPointerException("Null libraryName");
    }

    public int hashCode() {
        return ((this.a.hashCode() ^ 1000003) * 1000003) ^ this.b.hashCode();
    }

    public String toString() {
        StringBuilder builder = c.b.a.a.a_2.a("LibraryVersion{libraryName=");
        builder.append(this.a);
        builder.append(", version=");
        return c.b.a.a.a_2.a(builder, this.b, "}");
    }
}
