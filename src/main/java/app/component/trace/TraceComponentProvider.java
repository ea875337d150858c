package app.component.trace;

import com.google.firebase.components.ComponentRegistrar;

import java.util.ArrayList;
import java.util.List;

import app.components.Component;
import app.components.ComponentContainer;
import app.components.ComponentFactory;
import app.components.ComponentProvider;

public class TraceComponentProvider implements ComponentProvider {
    private static Object createWithTrace(String str, Component component, ComponentContainer container) {
        try {
            Trace.begin(str);
            return component.getFactory().create(container);
        } finally {
            // Runs in finally, so a throwing factory still closes its trace section.
            Trace.end();
        }
    }

    // Wraps the factory of every named component so that its creation is traced.
    @Override
    public List<Component<?>> wrapComponents(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        for (Component<?> component : componentRegistrar.getComponents()) {
            final String name = component.getName();
            // Unnamed components are passed through without tracing.
            if (name != null) {
                // Captures the unwrapped component, because the loop variable is replaced by the
                // wrapper and calling through it would recurse.
                final Component<?> component2 = component;
                component = component2.withFactory(new ComponentFactory() {
                    @Override
                    public final Object create(ComponentContainer componentContainer) {
                        return TraceComponentProvider.createWithTrace(name, component2, componentContainer);
                    }
                });
            }
            // The output keeps the registrar's order.
            arrayList.add(component);
        }
        return arrayList;
    }
}
