/*
 * Global debug switch; setEnabled also sets the libGDX log level to debug (3) when on or none (0)
 * when off.
 */
package app.util2;

import com.badlogic.gdx.Gdx;

public final class DebugFlags {

    private static boolean enabled;

    public static boolean isEnabled() {
        return enabled;
    }

    public static void setEnabled (boolean value) {
        enabled = value;
        Gdx.app.setLogLevel(enabled ? 3 : 0);
    }
}
