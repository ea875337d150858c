/*
 * Publishes a user-agent string built from library versions. The constructor joins the container's
 * LibraryVersion set once, and getUserAgent appends the versions currently in the global registrar
 * each time it is called. getComponent registers the factory that passes the set to the
 * constructor.
 */
package components;

import java.util.Iterator;
import java.util.Set;

import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentContainer;
import com.google.firebase.components.Dependency;
import com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar;
import com.google.firebase.platforminfo.LibraryVersion;
import com.google.firebase.platforminfo.UserAgentPublisher;

public class ComponentUserAgent implements UserAgentPublisher {
    /**
     * Built once in the constructor, so versions added to the container set later do not appear in
     * it.
     */
    private final String userAgent;
    private final GlobalLibraryVersionRegistrar versionRegistry;

    ComponentUserAgent(Set<LibraryVersion> userAgents, GlobalLibraryVersionRegistrar heartbeatInfo) {
        super();
        this.userAgent = ComponentUserAgent.toUserAgent(userAgents);
        this.versionRegistry = heartbeatInfo;
    }

    private static UserAgentPublisher createPublisher(ComponentContainer container) {
        return new ComponentUserAgent(container.getSet(LibraryVersion.class), GlobalLibraryVersionRegistrar.getInstance());
    }

    // Joins the entries as "name/version", separated by spaces.
    private static String toUserAgent(Set<LibraryVersion> set) {
        StringBuilder sb;
        StringBuilder sb2 = new StringBuilder();

        sb2: {
            Iterator it = set.iterator();
            sb = sb2;
            while (true) {
                // A space is appended only when another entry follows, so {a/1, b/2} gives "a/1
                // b/2", one entry has no trailing space, and an empty set gives an empty string.
                // Entries appear in the set's iteration order.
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
        // With no registered versions the cached string is returned as is; otherwise "a/1" with
        // registered {c/3} yields "a/1 c/3".
        if(this.versionRegistry.getRegisteredVersions().isEmpty()) {
            return this.userAgent;
        }

        base = this.userAgent;
        heartbeatsHeader = ComponentUserAgent.toUserAgent(this.versionRegistry.getRegisteredVersions());

        return base + " " + heartbeatsHeader;
    }

    public static Component<UserAgentPublisher> getComponent() {
        // Only the LibraryVersion set is a declared dependency. GlobalLibraryVersionRegistrar comes from its
        // singleton.
        return Component.builder(UserAgentPublisher.class).add(Dependency.setOf(LibraryVersion.class)).factory(container -> ComponentUserAgent.createPublisher(container)).build();
    }
}
