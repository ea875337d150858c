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

/**
 * Popup with a localized "searching for opponent" message placed above the search animation.
 */
public class SearchingOpponentPopup extends Group {
    public SearchingOpponentPopup() {
        Q1(GameConfig.designWidth, 650);

        Table table = new Table();
        table.K1(k1() / 2, 500, Align.top);
        Y1(table);

        Label message = new Label(LocaleBundle.bundle.f("widget_online_searchingOpponent_content"), LabelStyles.mediumSize38Style);
        message.f2(true);
        message.b2(Align.center);
        table.v2(message).z(k1() - 120);

        Actor icon = new SearchToolAnimation();
        icon.K1(k1() / 2, 0, Align.bottom);
        Y1(icon);
    }
}
