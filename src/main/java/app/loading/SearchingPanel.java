/*
 * Shows the localized string under one fixed key in bold, centered on a 710 by 150 nine-patch
 * panel built the same way as InfoPanel.
 */
package app.loading;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.LocaleBundle;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class SearchingPanel extends Group {
    public SearchingPanel() {
        setSize(710f, 150f);

        NinePatch panelPatch = new NinePatch(AtlasAssets.drawableAtlas.findRegion("text1"),
                55, 55, 55, 55
        );
        Actor background =
                new Image(panelPatch);
        background.setSize(getWidth(), getHeight());
        addActor(background);

        Table textTable = new Table();
        // Filling the parent sizes the table to the panel, so the single label sits centered in
        // it.
        textTable.setFillParent(true);
        addActor(textTable);

        Actor textLabel = new Label(
                LocaleBundle.bundle.get("widget_online_searchingOpponent_title"),
                LabelStyles.boldSize42Style
        );
        textTable.add(textLabel);
        textTable.row();
    }
}
