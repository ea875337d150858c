/*
 * Builds the in-game HUD for an offline match: a score panel at the left, a side action panel at
 * the right edge and, only when the round configuration has rounds, a round-history panel.
 * Clicking the side panel records an ad count and then enqueues a request to return to the offline
 * game list on the shared CommandController. The banner methods forward to the round-history panel
 * and do nothing when it was never created, while setTitle and setSubtitle write the red and blue
 * score texts.
 */
package app.hud.offline;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.hud.controller.CommandController;

import app.config.GameConfiguration;
import app.config3.GameConfig;
import app.hud.RoundHistoryPanel;
import app.hud.ScorePanel2;
import app.hud.SideActionPanel;
import app.hud4.DorriTorSideGadgetsConfiguration;
import app.hud4.RoundConfiguration;
import app.request.Request;
import app.util2.ScaleHelper;

import game.analytics.OfflineAdCounter;

public class OfflineGameWidget extends Group {

    private final CommandController commandController = CommandController.INSTANCE;
    private final ScorePanel2 infoPanel;
    private RoundHistoryPanel bannerWidget;

    public OfflineGameWidget(GameConfiguration configuration, byte defaultRound, DorriTorSideGadgetsConfiguration sideGadgetsConfiguration, RoundConfiguration roundConfiguration) {
        // Width stays in design units; only the height is scaled.
        setSize(GameConfig.designWidth, ScaleHelper.scaleValue(GameConfig.designHeight));

        // Score panel
        infoPanel = new ScorePanel2();
        // Alignment 10 is libGDX top|left, so the panel's top-left corner sits at x 0 and the
        // configured score height.
        infoPanel.setPosition(0.0F, sideGadgetsConfiguration.getScoreGadgetY(), 10);
        addActor(infoPanel);

        // Quit panel
        SideActionPanel actionPanel = new SideActionPanel();
        // Alignment 20 is libGDX bottom|right, which puts the panel's right edge on the design
        // width.
        actionPanel.setPosition(GameConfig.designWidth, sideGadgetsConfiguration.getButtonGadgetY(), 20);
        actionPanel.setOnClick(new Runnable() {
            @Override
            public void run() {
                OfflineAdCounter.countOfflineAd(configuration.intersAdsDisplayedWeight);

                Request request = Request.create()
                        .withCommand(Command.GOTO_PAGE_OFFLINE_LIST_GAME);
                commandController.enqueueRequest(request);
            }
        });
        addActor(actionPanel);

        // Round history if there are rounds
        if (roundConfiguration.getTotalRound() > 0) {
            bannerWidget = new RoundHistoryPanel(defaultRound, roundConfiguration);
            addActor(bannerWidget);
            // Placed after being added, using half of its own getHeight() so it is offset around the
            // scaled half design height.
            bannerWidget.setPosition(GameConfig.designWidth - actionPanel.getWidth() / 2f, ScaleHelper.scaleValue(GameConfig.halfDesignHeight) - bannerWidget.getHeight() / 2f);
        }
    }

    @Override
    public void setPosition(float x, float y, int alignment) {
        // Aligned positioning of this group is rejected, so it has to be placed with the
        // two-argument setPosition or with setX and setY.
        throw new UnsupportedOperationException();
    }

    public void pauseBanner() {
        if (bannerWidget != null) {
            bannerWidget.reset();
        }
    }

    public void resumeBanner() {
        if (bannerWidget != null) {
            bannerWidget.nextRound();
        }
    }

    public void stopBanner() {
        if (bannerWidget != null) {
            bannerWidget.advanceBlue();
        }
    }

    public void startBanner() {
        if (bannerWidget != null) {
            bannerWidget.advanceRed();
        }
    }

    public void setTitle(String title) {
        infoPanel.setRedScore(title);
    }

    public void setSubtitle(String title) {
        infoPanel.setBlueScore(title);
    }

    public void setBannerState(byte gameState) {
        if (bannerWidget != null) {
            bannerWidget.refreshRow(gameState);
        }
    }
}
