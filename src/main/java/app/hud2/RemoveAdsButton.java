/*
 * Builds a 718 by 152 button that offers ad removal. It swaps between a white, dark-text resting
 * look and a blue, white-text pressed look while it is held. A tap plays the click sound and asks
 * the shared CommandController to show an ADS_REMOVAL confirmation popup. The button changes state
 * only when the controller runs the callback registered in buildLayout. That callback rereads
 * AppConfig.adsRemoved and, when it is true, locks the blue look and shows the ads-removed text.
 * The constructor builds the layers first and then applies the stored flag, because updateAdsState
 * dereferences the fields that buildLayout fills.
 */
package app.hud2;

import app.assets.AtlasAssets;
import app.assets.LabelStyles;
import app.assets.LocaleBundle;
import app.assets.SoundAssets;
import app.config2.AppConfig;
import app.game.config.Colors;
import app.settings.AudioPlayer;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.ixmeren.gamebox.configuration.hud.PopupConfirmationType;
import com.ixmeren.gamebox.hud.controller.CommandController;
import game.analytics.ScoreReporter;

public class RemoveAdsButton extends Group {
    /**
     * Despite the names, normalTable holds the white-text layout shown while pressed, and
     * pressedTable holds the dark-text layout shown at rest.
     */
    private Table normalTable;
    private com.badlogic.gdx.scenes.scene2d.ui.Label normalLabel, pressedLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.Button background;
    private Image normalIcon, pressedIcon;
    private Table pressedTable;
    /**
     * One shared controller both opens the confirmation popup and holds the purchase callback.
     */
    private final CommandController controller = CommandController.INSTANCE;

    public RemoveAdsButton() {
        com.badlogic.gdx.graphics.g2d.TextureRegion blackIcon = AtlasAssets.drawableAtlas.findRegion("ic_ads_black");
        com.badlogic.gdx.graphics.g2d.TextureRegion whiteIcon = AtlasAssets.drawableAtlas.findRegion("ic_ads_black_white");
        buildLayout(blackIcon, whiteIcon);
        // This must follow buildLayout, since updateAdsState uses the fields it assigns.
        updateAdsState(AppConfig.adsRemoved);
    }

    private Table createNormalLabelTable(com.badlogic.gdx.graphics.g2d.TextureRegion whiteIcon) {
        Table normalTable = new Table();
        normalTable.setFillParent(true);
        normalTable.setPosition(0, 10);
        normalTable.setTouchable(Touchable.disabled);
        // The icon cell drops its left padding and keeps the region's pixel size, while the label
        // cell is fixed at 350 by 100.
        normalTable.add(new Image(whiteIcon)).pad(30).padLeft(0).width(whiteIcon.getRegionWidth()).height(whiteIcon.getRegionHeight());
        // The bracketed hex prefix is libGDX color markup, and it colors the text only when the
        // font has markup enabled.
        normalLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("[#FFFFFF]" + LocaleBundle.bundle.get("nomarkup_button_icon_text_full_state_removeAds"), LabelStyles.semiBoldSize50Style);
        normalTable.add(normalLabel).pad(30).width(350).height(100);
        return normalTable;
    }

    private Table createPressedLabelTable(com.badlogic.gdx.graphics.g2d.TextureRegion blackIcon) {
        Table blueTable = new Table();
        blueTable.setFillParent(true);
        blueTable.setPosition(0, 10);
        blueTable.setTouchable(Touchable.disabled);
        blueTable.add(new Image(blackIcon)).pad(30).padLeft(0).width(blackIcon.getRegionWidth()).height(blackIcon.getRegionHeight());
        pressedLabel = new com.badlogic.gdx.scenes.scene2d.ui.Label("[#404f6c]" + LocaleBundle.bundle.get("nomarkup_button_icon_text_full_state_removeAds"), LabelStyles.semiBoldSize50Style);
        blueTable.add(pressedLabel).pad(30).width(350).height(100);
        return blueTable;
    }

    private void updateAdsState(boolean removed) {
        // A false value changes nothing, so this never returns the button to its resting look.
        if (removed) {
            // Lock the button in its highlighted look once ads are gone
            background.setTouchable(Touchable.disabled);
            normalIcon.setVisible(false);
            pressedTable.setVisible(false);
            pressedIcon.setVisible(true);
            normalTable.setVisible(true);
            // Both labels get the new text so that the visible table shows it; later presses no
            // longer reach the disabled Button, so the blue look stays.
            pressedLabel.setText("[#404f6c]" + LocaleBundle.bundle.get("nomarkup_button_icon_text_full_state_adsRemoved"));
            normalLabel.setText("[#FFFFFF]" + LocaleBundle.bundle.get("nomarkup_button_icon_text_full_state_adsRemoved"));
        }
    }

    private void buildLayout(com.badlogic.gdx.graphics.g2d.TextureRegion blackIcon, com.badlogic.gdx.graphics.g2d.TextureRegion whiteIcon) {
        // The size is set first because every layer below copies getWidth and getHeight.
        setSize(718, 152);

        com.badlogic.gdx.graphics.g2d.NinePatch whiteBg = new com.badlogic.gdx.graphics.g2d.NinePatch(
                AtlasAssets.drawableAtlas.findRegion("white_stroke"), 55, 55, 55, 55
        );
        com.badlogic.gdx.graphics.g2d.NinePatch blueBg = new com.badlogic.gdx.graphics.g2d.NinePatch(
                AtlasAssets.drawableAtlas.findRegion("blue"), 55, 55, 55, 55
        );

        background = new com.badlogic.gdx.scenes.scene2d.ui.Button(new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(whiteBg));
        // The tinted Button is the only touchable layer; every Image and Table added later
        // disables touch so that presses fall through to it.
        background.setColor(Colors.transparentWhite);
        background.setSize(getWidth(), getHeight());
        addActor(background);

        // The same white nine-patch is drawn untinted here, and it is swapped with the blue
        // pressedIcon on press.
        normalIcon = new Image(new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(whiteBg));
        normalIcon.setSize(getWidth(), getHeight());
        normalIcon.setTouchable(Touchable.disabled);
        addActor(normalIcon);

        pressedIcon = new Image(new com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable(blueBg));
        pressedIcon.setSize(getWidth(), getHeight());
        pressedIcon.setTouchable(Touchable.disabled);
        addActor(pressedIcon);
        pressedIcon.setVisible(false);

        // Add order sets draw order: Button, white image, blue image, dark-text table, and finally
        // the white-text table on top.
        pressedTable = createPressedLabelTable(blackIcon);
        addActor(pressedTable);
        normalTable = createNormalLabelTable(whiteIcon);
        addActor(normalTable);
        normalTable.setVisible(false);

        // Swap to the blue look while the button is held down
        background.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ClickListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                normalIcon.setVisible(false);
                pressedTable.setVisible(false);
                pressedIcon.setVisible(true);
                normalTable.setVisible(true);
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Release restores the resting look of a white background with dark text.
                normalIcon.setVisible(true);
                pressedTable.setVisible(true);
                pressedIcon.setVisible(false);
                normalTable.setVisible(false);
                super.touchUp(event, x, y, pointer, button);
            }
        });

        background.addListener(new com.badlogic.gdx.scenes.scene2d.utils.ChangeListener() {
            @Override
            public void changed(com.badlogic.gdx.scenes.scene2d.utils.ChangeListener.ChangeEvent event, Actor actor) {
                AudioPlayer.playMusic(SoundAssets.buttonClicked);
                // The tap only opens the popup; the ads state changes through the callback
                // registered below.
                controller.showConfirmationPopup(PopupConfirmationType.ADS_REMOVAL,
                        "popup_title_ads_removal",
                        "popup_confirmation_removeAds");
            }
        });

        controller.setUserPurchasedAdsRemovedAction(new Runnable() {
            @Override
            public void run() {
                // The flag is reread rather than assumed true, so a false value leaves the button
                // unchanged; the ScoreReporter session is then reset.
                updateAdsState(AppConfig.adsRemoved);
                ScoreReporter.resetSession();
            }
        });

    }
}
