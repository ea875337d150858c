package app.hud.offline2;

import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.d_2;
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
    private final CommandController commandController = CommandController.INSTANCE;

    private final d_2 cover;
    private final LevelTargetPanel statsPanel;
    private final GameItemWidget gameItemContent;

    private final StarEffect connector;

    public SingleGameItemPanel(GameConfiguration gameConfig, SingleGameItemConfiguration configuration, int gameId, float target) {
        Q1(GameConfig.designWidth, ScaleHelper.scaleValue(GameConfig.designHeight));

        cover = new d_2(TextureAssets.whiteTexture);
        cover.Q1(GameConfig.designWidth, ScaleHelper.scaleValue(GameConfig.designHeight + 50));
        Y1(cover);

        cover.o(Colors.blackThirtyFive);
        cover.S1(Touchable.enabled);
        cover.T1(false);

        Table table = new Table();
        Y1(table);
        table.D1(0f, ScaleHelper.scaleValue(GameConfig.designHeight - 170) - commandController.getGameBoxApi().getTopInset() / 2f, k1(), 130f);

        statsPanel = new LevelTargetPanel(target);
        table.v2(statsPanel).r(40f).s(40f);

        gameItemContent = new GameItemWidget(configuration, gameId);
        table.v2(gameItemContent);

        PauseButton pauseButton = new PauseButton();
        table.v2(pauseButton).r(40f).s(40f);
        pauseButton.setClickAction(new Runnable() {
            @Override
            public void run() {
                Map<PopupKey, Object> map = HudMaps.newPopupMap();
                map.put(PopupKey.GAME_ID, gameId);
                map.put(PopupKey.GAME_ADS_WEIGHT, gameConfig.intersAdsDisplayedWeight);
                commandController.showPopup(PopupType.POPUP_SINGLE_PAUSE, map);
            }
        });

        Vector2 start = new Vector2(GameConfig.halfDesignWidth, ScaleHelper.scaleValue(GameConfig.halfDesignHeight));

        float contentWidth = statsPanel.k1() + 40f + 40f + gameItemContent.k1() + 40f + pauseButton.k1() + 40f;
        float startX = (GameConfig.designWidth - contentWidth) / 2f + (statsPanel.k1() + 40f + 40f + gameItemContent.k1() / 2f);
        Vector2 end = new Vector2(startX, table.n1() + table.a1() / 2f);

        connector = new StarEffect(start, end);
        Y1(connector);
    }

    public void setScore(int score) {
        gameItemContent.updateCount(score);
    }

    public void reset() {
        gameItemContent.consume();
    }

    public void onItemSelected(int itemIndex) {
        AudioPlayer.playMusic(SoundAssets.itemUsed);
        gameItemContent.useItem(itemIndex);
    }

    @Override
    public void K1(float width, float height, int mode) {
        throw new UnsupportedOperationException();
    }

    public void setOnPlay(Runnable onPlay) {
        gameItemContent.setResetAction(onPlay);
    }

    public void startGame(int itemIndex, Runnable onFinished) {
        cover.T1(true);

        AudioPlayer.playMusic(SoundAssets.itemEarned);
        connector.playFlyAnimation(new Runnable() {
            @Override
            public void run() {
                gameItemContent.useItemThen(itemIndex, new Runnable() {
                    @Override
                    public void run() {
                        cover.T1(false);
                        onFinished.run();
                    }
                });
            }
        });
    }

    public void setOfflineText(String lowTarget, String effect1, String midTarget, String effect2) {
        statsPanel.setTargets(lowTarget, effect1, midTarget, effect2);
    }

    public void setStyledText(com.badlogic.gdx.graphics.b_2 color, String focus, String text1, String high, String text2) {
        statsPanel.setPlainTargets(color, focus, text1, high, text2);
    }
}
