/*
 * Supplies the Firebase component container with a new DefaultUserAgentPublisher on each create
 * call, built from the container's LibraryVersion set.
 */
package com.google.firebase.platforminfo;

import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;

public final class UserAgentPublisherFactory implements ComponentFactory {
    /**
     * Holds no state, so this one shared instance serves every container.
     */
    public static final UserAgentPublisherFactory INSTANCE = new UserAgentPublisherFactory();

    @Override
    public final Object create(ComponentContainer container) {
        // Pairs the set of LibraryVersion entries taken from the container with the shared
        // GlobalLibraryVersionRegistrar instance.
        return new DefaultUserAgentPublisher(container.setOf(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
    }
}
