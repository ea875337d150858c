// Stand-in for Firebase components com.google.firebase.components.ComponentContainer: where a
// component factory gets its dependencies.
package com.google.firebase.components;

import java.util.Set;

public interface ComponentContainer {

    <T> T get(Class<T> anInterface);

    <T> Set<T> getSet(Class<T> anInterface);
}
