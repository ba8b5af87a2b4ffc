/*
 * Immutable name and version pair: the constructor refuses nulls, so equals, hashCode and toString
 * dereference both fields without checks.
 */
package com.google.firebase.platforminfo;

/**
 * Value pair of two strings that are never null. Equality and hashCode both use both fields, so
 * equal objects always hash alike.
 */
public final class AutoValue_LibraryVersion extends LibraryVersion {
    public final String libraryName;
    public final String version;

    @Override
    public boolean equals(Object obj) {
        boolean equal = true;
        if (obj == this) {
            return true;
        }
        // Every LibraryVersion passed here is cast to AutoValue_LibraryVersion.
        if (obj instanceof LibraryVersion) {
            AutoValue_LibraryVersion other = (AutoValue_LibraryVersion) obj;
            // String equals compares content, so two instances built from equal text are equal and
            // also hash alike.
            if (!this.libraryName.equals(other.libraryName) || !this.version.equals(other.version)) {
                equal = false;
            }
            return equal;
        }
        return false;
    }

    /**
     * libraryName is checked first, so if both arguments are null the message names libraryName.
     */
    public AutoValue_LibraryVersion(String libraryName, String version) {
        // Both final fields are assigned only on the path that returns normally; either null
        // throws before the object can be used.
        if (libraryName != null) {
            this.libraryName = libraryName;
            if (version != null) {
                this.version = version;
                return;
            }
            throw new NullPointerException("Null version");
        }
        throw new NullPointerException("Null libraryName");
    }

    public int hashCode() {
        // Folds the name hash with the constant 1000003 before the XOR with the version hash; the
        // multiply may overflow and wraps as Java int arithmetic does.
        return ((this.libraryName.hashCode() ^ 1000003) * 1000003) ^ this.version.hashCode();
    }

    public String toString() {
        // Name "a" and version "1" give LibraryVersion{libraryName=a, version=1}.
        StringBuilder builder = new StringBuilder("LibraryVersion{libraryName=");
        builder.append(this.libraryName);
        builder.append(", version=");
        builder.append(this.version);
        builder.append("}");
        return builder.toString();
    }
}
