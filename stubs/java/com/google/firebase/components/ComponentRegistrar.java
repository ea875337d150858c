// Stand-in for Firebase components com.google.firebase.components.ComponentRegistrar: a library's
// list of components.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrar {

    List<Component<?>> getComponents();
}
