package com.google.firebase.platforminfo;

/**
 * Marker interface with no members. DefaultUserAgentPublisher implements it.
 */
public interface UserAgentPublisher {
}
