// Stand-in for Firebase components com.google.firebase.components.Dependency: a component's need for
// another interface, one instance or the set of all.
package com.google.firebase.components;

public final class Dependency {

    private static final int REQUIRED = 1;
    private static final int SET = 2;

    private final Class<?> anInterface;
    private final int type;

    /**
     * Unlike Firebase's class, no injection kind (direct, provider or deferred) is kept or
     * compared.
     */
    private Dependency(Class<?> anInterface, int type) {
        this.anInterface = anInterface;
        this.type = type;
    }

    public static Dependency required(Class<?> anInterface) {
        return new Dependency(anInterface, REQUIRED);
    }

    public static Dependency setOf(Class<?> anInterface) {
        return new Dependency(anInterface, SET);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Dependency && ((Dependency) o).anInterface == anInterface && ((Dependency) o).type == type;
    }

    @Override
    public int hashCode() {
        return anInterface.hashCode() * 31 + type;
    }
}
