package components;

import java.util.Iterator;
import java.util.Set;

import registry.Component;
import registry.ComponentContainer;
import registry.Dependency;

/**
 * Builds a user-agent string from library versions. The injected set is joined once, at
 * construction.
 */
public class ComponentUserAgent implements AnimationQueue {
    private final String userAgent;
    private final BoardPosition versionRegistry;

    ComponentUserAgent(Set<LibraryVersion> userAgents, BoardPosition heartbeatInfo) {
        super();
        this.userAgent = ComponentUserAgent.toUserAgent(userAgents);
        this.versionRegistry = heartbeatInfo;
    }

    private static AnimationQueue createPublisher(ComponentContainer container) {
        return new ComponentUserAgent(container.getSet(LibraryVersion.class), BoardPosition.getInstance());
    }

    // Joins the entries as "name/version", separated by spaces.
    private static String toUserAgent(Set<LibraryVersion> set) {
        StringBuilder sb;
        StringBuilder sb2 = new StringBuilder();

        // The labelled block only exits the loop. sb and sb2 are the same builder.
        sb2: {
            Iterator it = set.iterator();
            sb = sb2;
            while (true) {
                // An empty set gives an empty string. Spaces go only between entries, so a/1 and
                // b/2 give "a/1 b/2" in the set's iteration order.
                if (!it.hasNext()) {
                    break sb2;
                }
                Object o = it.next();
                LibraryVersion libraryVersion = (LibraryVersion) o;
                sb.append(libraryVersion.getLibraryName());
                sb.append('/');
                sb.append(libraryVersion.getVersion());
                if (it.hasNext()) {
                    sb.append(' ');
                }
            }
        }

        return sb.toString();
    }

    @Override
    public String getUserAgent() {
        String base;
        String heartbeatsHeader;
        // Registered versions are read on every call, so later registrations still show up. With
        // none, the base string is returned unchanged.
        if(this.versionRegistry.getRegisteredVersions().isEmpty()) {
            return this.userAgent;
        }

        base = this.userAgent;
        heartbeatsHeader = ComponentUserAgent.toUserAgent(this.versionRegistry.getRegisteredVersions());

        return base + " " + heartbeatsHeader;
    }

    public static Component<AnimationQueue> getComponent() {
        // Only the LibraryVersion set is a declared dependency. BoardPosition comes from its
        // singleton.
        return Component.builder(AnimationQueue.class).add(Dependency.setOf(LibraryVersion.class)).factory(container -> ComponentUserAgent.createPublisher(container)).build();
    }
}
