package components;

import kotlin.KotlinVersion;

public final class OptionalLibraryVersion {

    /**
     * Returns null when KotlinVersion is absent, so callers must accept null.
     */
    public static String getVersion() {
        try {
            return KotlinVersion.CURRENT.toString();
        }
        // the class is missing at runtime when the optional library is not bundled
        catch(NoClassDefFoundError unused) {
            return null;
        }
    }
}
