// Stand-in for Firebase components com.google.firebase.components.ComponentRegistrarProcessor: turns
// a registrar into the components to register.
package com.google.firebase.components;

import java.util.List;

public interface ComponentRegistrarProcessor {

    List<Component<?>> processRegistrar(ComponentRegistrar registrar);
}
