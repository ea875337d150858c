// Stand-in for Firebase common com.google.firebase.platforminfo.GlobalLibraryVersionRegistrar: the
// process-wide set of library versions registered outside the component system.
package com.google.firebase.platforminfo;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public class GlobalLibraryVersionRegistrar {

    private static final GlobalLibraryVersionRegistrar INSTANCE = new GlobalLibraryVersionRegistrar();

    private final Set<LibraryVersion> infos = new HashSet<>();

    GlobalLibraryVersionRegistrar() {
    }

    public static GlobalLibraryVersionRegistrar getInstance() {
        return INSTANCE;
    }

    public void registerVersion(String sdkName, String version) {
        synchronized (infos) {
            infos.add(LibraryVersion.create(sdkName, version));
        }
    }

    public Set<LibraryVersion> getRegisteredVersions() {
        synchronized (infos) {
            return Collections.unmodifiableSet(new HashSet<>(infos));
        }
    }
}
