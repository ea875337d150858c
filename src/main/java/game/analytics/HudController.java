/*
 * Forwards HUD requests to the game box API. Showing the HUD is skipped when ads are removed,
 * while refresh always goes through.
 */
package game.analytics;

import app.config2.AppConfig;
import com.ixmeren.gamebox.hud.controller.CommandController;

public final class HudController {
    public static void refreshHud() {
        CommandController.INSTANCE.getGameBoxApi().refresh();
    }

    public static void showHudIfEnabled() {
        if (AppConfig.adsRemoved) {
            return;
        }
        CommandController.INSTANCE.getGameBoxApi().showHud();
    }
}
