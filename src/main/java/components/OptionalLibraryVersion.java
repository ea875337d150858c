package components;

import runtimeinfo.RuntimeVersion;

public final class OptionalLibraryVersion {

    /**
     * Returns null when RuntimeVersion is absent, so callers must accept null.
     */
    public static String getVersion() {
        try {
            return RuntimeVersion.CURRENT.toString();
        }
        // the class is missing at runtime when the optional library is not bundled
        catch(NoClassDefFoundError unused) {
            return null;
        }
    }
}
