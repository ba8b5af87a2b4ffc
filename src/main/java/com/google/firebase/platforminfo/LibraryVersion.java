package com.google.firebase.platforminfo;

/**
 * Base type for registered entries. AutoValue_LibraryVersion extends it, and
 * DefaultUserAgentPublisher casts entries to AutoValue_LibraryVersion.
 */
public abstract class LibraryVersion {
}
