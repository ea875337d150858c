package app.page;

import com.ixmeren.gamebox.configuration.hud.ExtraKey;
import com.ixmeren.gamebox.hud.view.element.FullScreenWidgetTitle;

import java.util.Map;

import app.config.GameConfiguration;
import app.util2.HudMaps;
import app.widget2.TitledScreenWidget;

/**
 * Full-screen page of one game, titled with the game's name. extras already holds the game's
 * configuration, so every request a subclass sends with it names the game.
 */
public abstract class BaseScreen extends TitledScreenWidget {

    protected final Map<ExtraKey, Object> extras;

    public BaseScreen(GameConfiguration configuration, FullScreenWidgetTitle.Position position) {
        super(configuration.name, position);
        extras = HudMaps.newExtraMap();
        extras.put(ExtraKey.GAME_CONFIGURATION, configuration);
    }
}
