/*
 * Turns a set of library entries into one user-agent string at construction and keeps it with the
 * registrar passed in; afterwards both fields are final and only read. Entries a/1 and b/2 give
 * "a/1 b/2", in the set's iteration order.
 */
package com.google.firebase.platforminfo;

import java.util.Iterator;
import java.util.Set;

public class DefaultUserAgentPublisher implements UserAgentPublisher {
    public final String userAgent;
    public final GlobalLibraryVersionRegistrar registrar;

    // Joins the entries as "name/version", separated by spaces.
    public static String toUserAgent(Set<LibraryVersion> set) {
        // Order follows the set's iterator. An empty set gives an empty string. Every element is
        // cast to AutoValue_LibraryVersion.
        StringBuilder sb = new StringBuilder();
        Iterator<LibraryVersion> it = set.iterator();
        while (it.hasNext()) {
            LibraryVersion version = it.next();
            sb.append(((AutoValue_LibraryVersion) version).libraryName);
            sb.append('/');
            sb.append(((AutoValue_LibraryVersion) version).version);
            // The space is added only when another entry follows, so the string never ends in a
            // space.
            if (it.hasNext()) {
                sb.append(' ');
            }
        }
        return sb.toString();
    }

    public DefaultUserAgentPublisher(Set<LibraryVersion> set, GlobalLibraryVersionRegistrar registry) {
        // The text is built once here, so later changes to the set do not show in userAgent.
        this.userAgent = toUserAgent(set);
        this.registrar = registry;
    }
}
