// Stand-in for Firebase components com.google.firebase.components.Component: what a component
// provides, what it depends on and the factory that makes it.
package com.google.firebase.components;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class Component<T> {

    private final String name;
    private final Set<Class<? super T>> providedInterfaces;
    private final Set<Dependency> dependencies;
    private final boolean intoSet;
    private final ComponentFactory<T> factory;

    private Component(String name, Set<Class<? super T>> providedInterfaces, Set<Dependency> dependencies,
            boolean intoSet, ComponentFactory<T> factory) {
        this.name = name;
        this.providedInterfaces = Collections.unmodifiableSet(providedInterfaces);
        this.dependencies = Collections.unmodifiableSet(dependencies);
        this.intoSet = intoSet;
        this.factory = factory;
    }

    public static <T> Builder<T> builder(Class<T> anInterface) {
        return new Builder<>(anInterface, false);
    }

    /** A component that adds its value to the set of all values provided for the interface. */
    public static <T> Builder<T> intoSetBuilder(Class<T> anInterface) {
        return new Builder<>(anInterface, true);
    }

    public static <T> Component<T> intoSet(T value, Class<T> anInterface) {
        return intoSetBuilder(anInterface).factory(container -> value).build();
    }

    /** The component's name, or null when it has none. */
    public String getName() {
        return name;
    }

    public ComponentFactory<T> getFactory() {
        return factory;
    }

    /** The same component with another factory. */
    public Component<T> withFactory(ComponentFactory<T> factory) {
        return new Component<>(name, new HashSet<>(providedInterfaces), new HashSet<>(dependencies), intoSet, factory);
    }

    public static final class Builder<T> {

        private String name;
        private final Set<Class<? super T>> providedInterfaces = new HashSet<>();
        private final Set<Dependency> dependencies = new HashSet<>();
        private final boolean intoSet;
        private ComponentFactory<T> factory;

        private Builder(Class<T> anInterface, boolean intoSet) {
            this.providedInterfaces.add(anInterface);
            this.intoSet = intoSet;
        }

        public Builder<T> name(String name) {
            this.name = name;
            return this;
        }

        /**
         * Any dependency is added unchecked in this stub, unlike Firebase's builder, which throws
         * on a null dependency or on one for an interface the component itself provides.
         */
        public Builder<T> add(Dependency dependency) {
            dependencies.add(dependency);
            return this;
        }

        public Builder<T> factory(ComponentFactory<T> factory) {
            this.factory = factory;
            return this;
        }

        public Component<T> build() {
            if (factory == null) {
                throw new IllegalStateException("Missing required property: factory.");
            }
            return new Component<>(name, providedInterfaces, dependencies, intoSet, factory);
        }
    }
}
