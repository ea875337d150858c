/*
 * Builds the waiting screen shown while an opponent is searched for: a group of full design width
 * and 650 high, holding a wrapped, centred, localized message with its top at y 500 and a search
 * animation at the bottom centre.
 */
package app.hud;

import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.utils.Align;
import app.assets.LocaleBundle;
import app.assets.LabelStyles;
import app.config3.GameConfig;
import app.loading.SearchToolAnimation;

public class SearchingOpponentPopup extends Group {
    public SearchingOpponentPopup() {
        setSize(GameConfig.designWidth, 650);

        Table table = new Table();
        table.setPosition(getWidth() / 2, 500, Align.top);
        addActor(table);

        Label message = new Label(LocaleBundle.bundle.get("widget_online_searchingOpponent_content"), LabelStyles.mediumSize38Style);
        message.setWrap(true);
        message.setAlignment(Align.center);
        // The message wraps within the group width less 60 on each side.
        table.add(message).width(getWidth() - 120);

        Actor icon = new SearchToolAnimation();
        icon.setPosition(getWidth() / 2, 0, Align.bottom);
        addActor(icon);
    }
}
