/*
 * Builds an in-game HUD layer covering the design area. It holds a row with a target panel, an
 * item widget and a pause button near the top, plus a hidden translucent cover and a star effect.
 * The star effect runs from screen centre to the item widget's centre. Most public methods simply
 * forward score, reset, item use and text updates to the item widget or the target panel.
 * startGame shows the cover, plays a sound and runs the fly animation. Only after the item has
 * been used does it hide the cover and run the caller's callback.
 */
package app.hud.offline2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.ixmeren.gamebox.configuration.hud.PopupKey;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.game.support.hud.SingleGameItemConfiguration;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.resource.TextureAssets;

import app.config.GameConfiguration;

import app.assets.SoundAssets;
import app.config3.GameConfig;
import app.game.config.Colors;
import app.hud.LevelTargetPanel;
import app.hud.StarEffect;
import app.hud2.GameItemWidget;
import app.hud2.PauseButton;
import app.settings.AudioPlayer;
import app.util2.HudMaps;
import app.util2.ScaleHelper;

import java.util.Map;

public class SingleGameItemPanel extends Group {
    /**
     * The shared controller instance supplies the top inset for layout and shows the pause popup.
     */
    private final CommandController commandController = CommandController.INSTANCE;

    private final Image cover;
    private final LevelTargetPanel statsPanel;
    private final GameItemWidget gameItemContent;

    private final StarEffect connector;

    public SingleGameItemPanel(GameConfiguration gameConfig, SingleGameItemConfiguration configuration, int gameId, float target) {
        setSize(GameConfig.designWidth, ScaleHelper.scaleValue(GameConfig.designHeight));

        cover = new Image(TextureAssets.whiteTexture);
        // The cover is 50 design units taller than the panel before scaling and spans the full
        // design width.
        cover.setSize(GameConfig.designWidth, ScaleHelper.scaleValue(GameConfig.designHeight + 50));
        addActor(cover);

        cover.setColor(Colors.blackThirtyFive);
        // A visible, touchable cover catches touches meant for actors drawn beneath it. This is
        // what blocks input during startGame.
        cover.setTouchable(Touchable.enabled);
        // The cover stays hidden until startGame shows it.
        cover.setVisible(false);

        Table table = new Table();
        addActor(table);
        // The row's y is the scaled design height minus 170, lowered by half the device top inset.
        // Its 130-unit height is not scaled.
        table.setBounds(0f, ScaleHelper.scaleValue(GameConfig.designHeight - 170) - commandController.getGameBoxApi().getTopInset() / 2f, getWidth(), 130f);

        statsPanel = new LevelTargetPanel(target);
        table.add(statsPanel).padLeft(40f).padRight(40f);

        gameItemContent = new GameItemWidget(configuration, gameId);
        table.add(gameItemContent);

        PauseButton pauseButton = new PauseButton();
        table.add(pauseButton).padLeft(40f).padRight(40f);
        pauseButton.setCallback(new Runnable() {
            @Override
            public void run() {
                // The pause popup receives the game id and the interstitial ad weight from the
                // game configuration.
                Map<PopupKey, Object> map = HudMaps.newPopupMap();
                map.put(PopupKey.GAME_ID, gameId);
                map.put(PopupKey.GAME_ADS_WEIGHT, gameConfig.intersAdsDisplayedWeight);
                commandController.showPopup(PopupType.POPUP_SINGLE_PAUSE, map);
            }
        });

        // The star effect starts at the scaled centre of the design area.
        Vector2 start = new Vector2(GameConfig.halfDesignWidth, ScaleHelper.scaleValue(GameConfig.halfDesignHeight));

        // Sums the three widgets plus the 40-unit pads around the stats panel and the pause
        // button. For example, widths 200, 100 and 80 give 200+40+40+100+40+80+40 = 540.
        float contentWidth = statsPanel.getWidth() + 40f + 40f + gameItemContent.getWidth() + 40f + pauseButton.getWidth() + 40f;
        // Assumes the table centres its row across the full design width, and adds the offset to
        // the middle of the item widget. With design width 1080 and the example above,
        // (1080-540)/2 + 200+80+50 = 600. Widths are read once here, so later size changes do not
        // move the endpoint.
        float startX = (GameConfig.designWidth - contentWidth) / 2f + (statsPanel.getWidth() + 40f + 40f + gameItemContent.getWidth() / 2f);
        // The endpoint's y is the vertical middle of the row.
        Vector2 end = new Vector2(startX, table.getY() + table.getHeight() / 2f);

        connector = new StarEffect(start, end);
        addActor(connector);
    }

    public void setScore(int score) {
        gameItemContent.updateCount(score);
    }

    public void reset() {
        gameItemContent.consume();
    }

    /**
     * The item-used sound goes through playMusic because SoundAssets entries here are Sound
     * objects.
     */
    public void onItemSelected(int itemIndex) {
        AudioPlayer.playMusic(SoundAssets.itemUsed);
        gameItemContent.useItem(itemIndex);
    }

    @Override
    public void setPosition(float width, float height, int mode) {
        throw new UnsupportedOperationException();
    }

    public void setOnPlay(Runnable onPlay) {
        // The play action is stored as the item widget's reset action.
        gameItemContent.setResetAction(onPlay);
    }

    public void startGame(int itemIndex, Runnable onFinished) {
        // Showing the cover first blocks touches for the whole animation and item use.
        cover.setVisible(true);

        AudioPlayer.playMusic(SoundAssets.itemEarned);
        connector.playFlyAnimation(new Runnable() {
            @Override
            public void run() {
                gameItemContent.useItemThen(itemIndex, new Runnable() {
                    @Override
                    public void run() {
                        // The cover is hidden before onFinished runs. onFinished is called without
                        // a null check, so it must not be null.
                        cover.setVisible(false);
                        onFinished.run();
                    }
                });
            }
        });
    }

    public void setOfflineText(String lowTarget, String effect1, String midTarget, String effect2) {
        statsPanel.setTargets(lowTarget, effect1, midTarget, effect2);
    }

    public void setStyledText(com.badlogic.gdx.graphics.Color color, String focus, String text1, String high, String text2) {
        statsPanel.setPlainTargets(color, focus, text1, high, text2);
    }
}
