package com.google.firebase.components;

/**
 * Stand-in for Firebase's component-factory interface (not served here): a factory builds one
 * component from the container it is given.
 */
public interface ComponentFactory {
    Object create(ComponentContainer container);
}
