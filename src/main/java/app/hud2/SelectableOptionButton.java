/*
 * Builds a 500 by 140 option button for one key, with its icon and text looked up through
 * GameConfig.LanguageSettings. At rest it shows a white background with dark text. Touching it
 * switches to a blue background with white text, and release does not switch back. When a callback
 * is set, a change event plays the click sound and passes the option key to it. Callers drive the
 * shared look with select, deselect and selectIfMatches, each of which toggles the same four
 * layers.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.LocaleBundle;
import app.assets.SoundAssets;
import app.config3.GameConfig;
import app.game.config.Colors;
import app.settings.AudioPlayer;
import functional.Callback;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;

public class SelectableOptionButton extends Group {
    private com.badlogic.gdx.scenes.scene2d.ui.Button background;
    private Image unselectedIcon;
    private Image selectedIcon;
    private Table selectedTable;
    private Table unselectedTable;
    private Callback<String> onSelected;
    /**
     * This key is passed to the callback and compared in selectIfMatches.
     */
    private final String optionKey;

    public SelectableOptionButton(String key) {
        optionKey = key;
        // Both regions come from the same lookup, so the two layouts show the same icon and differ
        // only in background and text color.
        com.badlogic.gdx.graphics.g2d.TextureRegion selectedIcon = AtlasAssets.drawableAtlas.findRegion(GameConfig.LanguageSettings.getIcon(key));
        com.badlogic.gdx.graphics.g2d.TextureRegion unselectedIcon = AtlasAssets.drawableAtlas.findRegion(GameConfig.LanguageSettings.getIcon(key));
        buildLayout(selectedIcon, unselectedIcon);
    }

    private void buildLayout(com.badlogic.gdx.graphics.g2d.TextureRegion selectedRegion, com.badlogic.gdx.graphics.g2d.TextureRegion unselectedRegion) {
        // The size is set first because every layer copies getWidth and getHeight.
        setSize(500, 140);

        com.badlogic.gdx.graphics.g2d.NinePatch whiteBg = new com.badlogic.gdx.graphics.g2d.NinePatch(
                AtlasAssets.drawableAtlas.findRegion("white_stroke"), 55, 55, 55, 55
        );
        com.badlogic.gdx.graphics.g2d.NinePatch blueBg = new com.badlogic.gdx.graphics.g2d.NinePatch(
                AtlasAssets.drawableAtlas.findRegion("blue"), 55, 55, 55, 55
        );

        // The tinted Button is the only touchable layer, and everything added above it disables
        // touch.
        background = new com.badlogic.gdx.scenes.scene2d.ui.Button(new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(whiteBg));
        background.setColor(Colors.transparentWhite);
        background.setSize(getWidth(), getHeight());
        addActor(background);

        unselectedIcon = new Image(new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(whiteBg));
        unselectedIcon.setSize(getWidth(), getHeight());
        unselectedIcon.setTouchable(Touchable.disabled);
        addActor(unselectedIcon);

        selectedIcon = new Image(new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(blueBg));
        selectedIcon.setSize(getWidth(), getHeight());
        selectedIcon.setTouchable(Touchable.disabled);
        addActor(selectedIcon);
        selectedIcon.setVisible(false);

        // At rest the white image and the dark-text selectedTable are visible; the blue image and
        // the white-text unselectedTable make up the selected look.
        selectedTable = createSelectedLabelTable(selectedRegion);
        addActor(selectedTable);
        unselectedTable = createUnselectedLabelTable(unselectedRegion);
        addActor(unselectedTable);
        unselectedTable.setVisible(false);

        // Switch to the blue look on touch; it is not reverted on release
        background.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                unselectedIcon.setVisible(false);
                selectedTable.setVisible(false);
                selectedIcon.setVisible(true);
                unselectedTable.setVisible(true);
                return super.touchDown(event, x, y, pointer, button);
            }
        });

        background.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, Actor actor) {
                // With no callback set, a touch still switches the look but plays no sound.
                if (onSelected != null) {
                    AudioPlayer.playMusic(SoundAssets.buttonClicked);
                    onSelected.accept(optionKey);
                }
            }
        });

    }

    private Table createUnselectedLabelTable(com.badlogic.gdx.graphics.g2d.TextureRegion icon) {
        Table normalTable = new Table();
        normalTable.setFillParent(true);
        normalTable.setPosition(0, 10);
        normalTable.setTouchable(Touchable.disabled);

        normalTable.add(new Image(icon)).pad(30).padLeft(10).width(icon.getRegionWidth()).height(icon.getRegionHeight());
        // The key itself is not shown; getText maps it to a bundle key, which is then localized.
        normalTable.add(new com.badlogic.gdx.scenes.scene2d.ui.Label("[#FFFFFF]" + LocaleBundle.bundle.get(GameConfig.LanguageSettings.getText(optionKey)), LabelStyles.semiBoldSize50Style)).pad(30).width(300).height(100);
        return normalTable;
    }

    private Table createSelectedLabelTable(com.badlogic.gdx.graphics.g2d.TextureRegion icon) {
        Table blueTable = new Table();
        blueTable.setFillParent(true);
        blueTable.setPosition(0, 10);
        blueTable.setTouchable(Touchable.disabled);

        blueTable.add(new Image(icon)).pad(30).padLeft(10).width(icon.getRegionWidth()).height(icon.getRegionHeight());
        blueTable.add(new com.badlogic.gdx.scenes.scene2d.ui.Label("[#404f6c]" + LocaleBundle.bundle.get(GameConfig.LanguageSettings.getText(optionKey)), LabelStyles.semiBoldSize50Style)).pad(30).width(300).height(100);
        return blueTable;
    }

    /**
     * Restores the resting look of a white background with dark text.
     */
    public void deselect() {
        background.setTouchable(Touchable.disabled);
        unselectedIcon.setVisible(true);
        selectedTable.setVisible(true);
        selectedIcon.setVisible(false);
        unselectedTable.setVisible(false);
    }

    /**
     * equals on optionKey means a null currentKey never matches. For example, a button for "en" is
     * selected by "en", while "fr" leaves its current look untouched.
     */
    public void selectIfMatches(String currentKey) {
        if (optionKey.equals(currentKey)) {
            background.setTouchable(Touchable.disabled);
            unselectedIcon.setVisible(false);
            selectedTable.setVisible(false);
            selectedIcon.setVisible(true);
            unselectedTable.setVisible(true);
        }
    }

    /**
     * This matches a successful selectIfMatches: it shows the blue look and disables touch, so the
     * callback cannot fire again while the option stays selected.
     */
    public void select() {
        background.setTouchable(Touchable.disabled);
        unselectedIcon.setVisible(false);
        selectedTable.setVisible(false);
        selectedIcon.setVisible(true);
        unselectedTable.setVisible(true);
    }

    /**
     * Replaces any earlier callback, and null makes later touches silent.
     */
    public void setOnSelected(Callback<String> callback) {
        onSelected = callback;
    }
}
