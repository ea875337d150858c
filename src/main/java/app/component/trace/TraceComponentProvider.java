/*
 * Decorates the components of a Firebase registrar so that each component with a non-null name
 * runs its factory inside an Android trace section labelled with that name. processRegistrar
 * builds the new list in registrar order and adds components without a name unchanged. The
 * replacement factory defers to createWithTrace, which calls the original factory.
 */
package app.component.trace;

import android.os.Trace;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.ComponentFactory;
import com.google.firebase.components.ComponentRegistrarProcessor;

public class TraceComponentProvider implements ComponentRegistrarProcessor {
    /**
     * The finally block closes the section even when the factory throws, so begin and end calls
     * stay paired on the calling thread.
     */
    private static Object createWithTrace(String str, Component component, ComponentContainer container) {
        try {
            Trace.beginSection(str);
            return component.getFactory().create(container);
        } finally {
            Trace.endSection();
        }
    }

    // Wraps the factory of every named component so that its creation is traced.
    @Override
    public List<Component<?>> processRegistrar(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        for (Component<?> component : componentRegistrar.getComponents()) {
            final String name = component.getName();
            if (name != null) {
                // A final copy is needed because the loop variable is reassigned just below, and
                // the anonymous factory must capture the original component.
                final Component<?> component2 = component;
                component = component2.withFactory(new ComponentFactory() {
                    @Override
                    public final Object create(ComponentContainer componentContainer) {
                        return TraceComponentProvider.createWithTrace(name, component2, componentContainer);
                    }
                });
            }
            arrayList.add(component);
        }
        return arrayList;
    }
}
