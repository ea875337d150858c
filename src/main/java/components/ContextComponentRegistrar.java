/*
 * Builds Firebase components that add a LibraryVersion to the set collected by the container. The
 * version is either a fixed name and version pair or a value computed from the app's Context.
 */
package components;

import android.content.Context;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.LibraryVersion;

public class ContextComponentRegistrar {
    public interface ValueProvider<T> {
        String provide(T arg);
    }

    private static LibraryVersion createVersion(String library, ValueProvider valueProvider, ComponentContainer container) {
        // Runs when the container creates the component, so the provider receives the Context
        // resolved through the required dependency declared below.
        return LibraryVersion.create(library, valueProvider.provide((Context) container.get(Context.class)));
    }

    public static Component<?> createContextComponent(String library, ValueProvider<Context> valueProvider) {
        return Component.intoSetBuilder(LibraryVersion.class).add(Dependency.required(Context.class)).factory(container -> ContextComponentRegistrar.createVersion(library, valueProvider, container)).build();
    }

    public static Component<?> createLibraryComponent(String library, String version) {
        return Component.intoSet(LibraryVersion.create(library, version), LibraryVersion.class);
    }
}
