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

/**
 * Ads-removal button built from stacked layers whose visibility is swapped. Only background gets
 * listeners; every layer above it is untouchable, so touches fall through to it.
 */
public class RemoveAdsButton extends Group {
    private Table normalTable;
    private com.badlogic.gdx.scenes.scene2d.ui.g_2 normalLabel, pressedLabel;
    private com.badlogic.gdx.scenes.scene2d.ui.a_2 background;
    private Image normalIcon, pressedIcon;
    private Table pressedTable;
    private final CommandController controller = CommandController.INSTANCE;

    public RemoveAdsButton() {
        // The black region feeds pressedTable and the white region feeds normalTable, the reverse
        // of the parameter order in buildLayout.
        com.badlogic.gdx.graphics.g2d.m_2 blackIcon = AtlasAssets.drawableAtlas.findRegion("ic_ads_black");
        com.badlogic.gdx.graphics.g2d.m_2 whiteIcon = AtlasAssets.drawableAtlas.findRegion("ic_ads_black_white");
        buildLayout(blackIcon, whiteIcon);
        // Must run after buildLayout, because updateAdsState uses the fields it assigns. An
        // earlier purchase is reflected as soon as the button is built.
        updateAdsState(AppConfig.adsRemoved);
    }

    /**
     * White-text row. It is stored in normalTable and shown only together with pressedIcon, the
     * blue fill. It also assigns normalLabel.
     */
    private Table createNormalLabelTable(com.badlogic.gdx.graphics.g2d.m_2 whiteIcon) {
        Table normalTable = new Table();
        normalTable.u2(true);
        normalTable.J1(0, 10);
        normalTable.setTouchable(Touchable.disabled);
        normalTable.v2(new Image(whiteIcon)).m(30).r(0).z(whiteIcon.x()).i(whiteIcon.u());
        normalLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("[#FFFFFF]" + LocaleBundle.bundle.f("nomarkup_button_icon_text_full_state_removeAds"), LabelStyles.semiBoldSize50Style);
        normalTable.v2(normalLabel).m(30).z(350).i(100);
        return normalTable;
    }

    /**
     * Dark-text row shown over the white-stroke fill. It also assigns pressedLabel.
     */
    private Table createPressedLabelTable(com.badlogic.gdx.graphics.g2d.m_2 blackIcon) {
        Table blueTable = new Table();
        blueTable.u2(true);
        blueTable.J1(0, 10);
        blueTable.setTouchable(Touchable.disabled);
        blueTable.v2(new Image(blackIcon)).m(30).r(0).z(blackIcon.x()).i(blackIcon.u());
        pressedLabel = new com.badlogic.gdx.scenes.scene2d.ui.g_2("[#404f6c]" + LocaleBundle.bundle.f("nomarkup_button_icon_text_full_state_removeAds"), LabelStyles.semiBoldSize50Style);
        blueTable.v2(pressedLabel).m(30).z(350).i(100);
        return blueTable;
    }

    /**
     * Only true changes anything. There is no else branch, so this method never restores the
     * clickable look.
     */
    private void updateAdsState(boolean removed) {
        if (removed) {
            // Lock the button in its highlighted look once ads are gone
            background.setTouchable(Touchable.disabled);
            normalIcon.setVisible(false);
            pressedTable.setVisible(false);
            pressedIcon.setVisible(true);
            normalTable.setVisible(true);
            // Both labels get the ads-removed text, so whichever row is visible shows it.
            pressedLabel.e2("[#404f6c]" + LocaleBundle.bundle.f("nomarkup_button_icon_text_full_state_adsRemoved"));
            normalLabel.e2("[#FFFFFF]" + LocaleBundle.bundle.f("nomarkup_button_icon_text_full_state_adsRemoved"));
        }
    }

    private void buildLayout(com.badlogic.gdx.graphics.g2d.m_2 blackIcon, com.badlogic.gdx.graphics.g2d.m_2 whiteIcon) {
        // Every layer below takes its size from getWidth/getHeight, so changing 718x152 here
        // resizes them all.
        setSize(718, 152);

        com.badlogic.gdx.graphics.g2d.e_2 whiteBg = new com.badlogic.gdx.graphics.g2d.e_2(
                AtlasAssets.drawableAtlas.findRegion("white_stroke"), 55, 55, 55, 55
        );
        com.badlogic.gdx.graphics.g2d.e_2 blueBg = new com.badlogic.gdx.graphics.g2d.e_2(
                AtlasAssets.drawableAtlas.findRegion("blue"), 55, 55, 55, 55
        );

        // The layers added after this draw on top but are untouchable, so this actor alone
        // receives touches.
        background = new com.badlogic.gdx.scenes.scene2d.ui.a_2(new y2.h_2(whiteBg));
        background.o(Colors.transparentWhite);
        background.setSize(getWidth(), getHeight());
        addActor(background);

        normalIcon = new Image(new y2.h_2(whiteBg));
        normalIcon.setSize(getWidth(), getHeight());
        normalIcon.setTouchable(Touchable.disabled);
        addActor(normalIcon);

        pressedIcon = new Image(new y2.h_2(blueBg));
        pressedIcon.setSize(getWidth(), getHeight());
        pressedIcon.setTouchable(Touchable.disabled);
        addActor(pressedIcon);
        // Initial look: white-stroke fill with the dark row. The blue fill and the white row start
        // hidden.
        pressedIcon.setVisible(false);

        pressedTable = createPressedLabelTable(blackIcon);
        addActor(pressedTable);
        normalTable = createNormalLabelTable(whiteIcon);
        addActor(normalTable);
        normalTable.setVisible(false);

        // Swap to the blue look while the button is held down
        background.O0(new y2.d_2() {
            @Override
            public boolean i(InputEvent event, float x, float y, int pointer, int button) {
                // Flags flip in matched pairs (fill with row). Keeping the pairs consistent stops
                // both rows or both fills from showing at once.
                normalIcon.setVisible(false);
                pressedTable.setVisible(false);
                pressedIcon.setVisible(true);
                normalTable.setVisible(true);
                return super.i(event, x, y, pointer, button);
            }

            @Override
            public void k(InputEvent event, float x, float y, int pointer, int button) {
                normalIcon.setVisible(true);
                pressedTable.setVisible(true);
                pressedIcon.setVisible(false);
                normalTable.setVisible(false);
                super.k(event, x, y, pointer, button);
            }
        });

        // A click only opens the confirmation popup. The look changes through the purchase action
        // registered below.
        background.O0(new y2.c_2() {
            @Override
            public void b(y2.c_2.a_2 event, Actor actor) {
                AudioPlayer.playMusic(SoundAssets.buttonClicked);
                controller.showConfirmationPopup(PopupConfirmationType.ADS_REMOVAL,
                        "popup_title_ads_removal",
                        "popup_confirmation_removeAds");
            }
        });

        controller.setUserPurchasedAdsRemovedAction(new Runnable() {
            @Override
            public void run() {
                // Re-reads AppConfig.adsRemoved instead of assuming success, so the button locks
                // only when the flag is actually set.
                updateAdsState(AppConfig.adsRemoved);
                ScoreReporter.resetSession();
            }
        });

    }
}
