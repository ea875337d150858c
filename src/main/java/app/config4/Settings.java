/*
 * Reads the profile's WebSocket URL once at class load and derives a "ws"-suffixed form.
 */
package app.config4;

import app.config3.GameConfig;

public final class Settings {

    public static final String prefix = GameConfig.profile.getWebSocketUrl();
    public static final String wsPrefix = prefix + "ws";
}
