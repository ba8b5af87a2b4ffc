/*
 * Keeps one process-wide set of library entries behind a lazily created singleton; getInstance
 * returns the same object on every call, and getRegisteredVersions locks on the set itself while
 * wrapping it.
 */
package com.google.firebase.platforminfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GlobalLibraryVersionRegistrar {
    /**
     * volatile makes an instance written inside the lock visible to threads that read it without
     * locking.
     */
    public static volatile GlobalLibraryVersionRegistrar INSTANCE;
    /**
     * Two AutoValue_LibraryVersion entries with equal name and version count as one here.
     */
    public final Set<LibraryVersion> infos = new HashSet();

    // Lazily creates the shared instance with double-checked locking.
    public static GlobalLibraryVersionRegistrar getInstance() {
        // Reads the volatile field once into a local, so the fast path needs only one volatile
        // read.
        GlobalLibraryVersionRegistrar registry = INSTANCE;
        if (registry == null) {
            synchronized (GlobalLibraryVersionRegistrar.class) {
                // Read again under the lock, since another thread may have created the instance
                // after the first check.
                registry = INSTANCE;
                if (registry == null) {
                    registry = new GlobalLibraryVersionRegistrar();
                    INSTANCE = registry;
                }
            }
        }
        return registry;
    }

    public Set<LibraryVersion> getRegisteredVersions() {
        Set<LibraryVersion> unmodifiableSet;
        // This is a read-only view of the live set, not a snapshot. The lock only covers creating
        // the wrapper.
        synchronized (this.infos) {
            unmodifiableSet = Collections.unmodifiableSet(this.infos);
        }
        return unmodifiableSet;
    }
}
