/*
 * Factories that return a new, empty, mutable HashMap for HUD extra-key or popup-key values on
 * every call.
 */
package app.util2;

import com.ixmeren.gamebox.configuration.hud.ExtraKey;
import com.ixmeren.gamebox.configuration.hud.PopupKey;

import java.util.HashMap;
import java.util.Map;

public final class HudMaps {

    public static Map<ExtraKey, Object> newExtraMap() {
        return new HashMap<>();
    }

    public static Map<PopupKey, Object> newPopupMap() {
        return new HashMap<>();
    }

}
