package com.google.firebase.components;

import java.util.Set;

/**
 * Stand-in for Firebase's component-container interface (not served here): setOf(type) gives
 * every registered component of that type.
 */
public interface ComponentContainer {
    <T> Set<T> setOf(Class<T> type);
}
