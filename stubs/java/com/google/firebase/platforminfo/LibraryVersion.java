// Stand-in for Firebase common com.google.firebase.platforminfo.LibraryVersion: a library's name and
// version.
package com.google.firebase.platforminfo;

public final class LibraryVersion {

    private final String libraryName;
    private final String version;

    private LibraryVersion(String libraryName, String version) {
        this.libraryName = libraryName;
        this.version = version;
    }

    public static LibraryVersion create(String libraryName, String version) {
        // Both null cases share one message here, where the AutoValue-made Firebase class names
        // the null field.
        if (libraryName == null || version == null) {
            throw new NullPointerException("Null libraryName or version");
        }
        return new LibraryVersion(libraryName, version);
    }

    public String getLibraryName() {
        return libraryName;
    }

    public String getVersion() {
        return version;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof LibraryVersion && ((LibraryVersion) o).libraryName.equals(libraryName)
                && ((LibraryVersion) o).version.equals(version);
    }

    @Override
    public int hashCode() {
        return libraryName.hashCode() * 1000003 ^ version.hashCode();
    }
}
