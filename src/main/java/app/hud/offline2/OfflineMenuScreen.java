package app.hud.offline2;

import popup.ScaledPopup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.g_2;
import app.config.GameConfiguration;
import com.ixmeren.gamebox.configuration.game.GameMode;
import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.ExtraKey;
import com.ixmeren.gamebox.configuration.hud.PopupConfirmationType;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.hud.model.OfflinePageState;
import com.ixmeren.gamebox.hud.view.element.FullScreenWidgetTitle;

import app.assets.LabelStyles;
import app.assets.LocaleBundle;
import app.config2.AppConfig;
import app.config3.GameConfig;
import app.hud2.RankingButton;
import app.hud2.SinglePlayButton;
import app.hud2.TutorialButton;
import app.request.Request;
import app.ui2.LabelCard;
import app.util2.ScaleHelper;
import game.analytics.LeaderboardHelper;

import app.screen.BaseScreen;

public class OfflineMenuScreen extends BaseScreen {

    public OfflineMenuScreen(GameConfiguration config) {
        super(config, FullScreenWidgetTitle.Position.MIDDLE);

        LeaderboardHelper.setProvider(GameConfig.isAndroid() ? config.leaderBoardAndroidId : GameConfig.isIOS() ? config.leaderBoardIosId : "none");

        if (config.supportRewardAds) {
            commandController.getGameBoxApi().prepareRewardAds();
        }
        commandController.getGameBoxApi().onMenuOpened();

        extras.put(ExtraKey.OFFLINE_MENU_TYPE, OfflinePageState.Widget.MENU_SINGLE);

        ScaledPopup popup = new ScaledPopup(PopupType.UNKNOWN, 912, 1170);
        popup.J1(k1() / 2 - popup.k1() / 2, ScaleHelper.scaleValue(137f));
        Y1(popup);

        Table content = new Table();
        content.u2(true);
        popup.Y1(content);

        content.y2().R2();

        Group descriptionHolder = new Group();
        descriptionHolder.Q1(popup.k1(), ScaleHelper.scaleValue(420f));
        content.v2(descriptionHolder).t(ScaleHelper.scaleValue(35f));

        Table t = new Table();
        descriptionHolder.Y1(t);
        t.u2(true);

        g_2 descriptionLabel = new g_2(LocaleBundle.bundle.f(config.description), LabelStyles.mediumSize38Style);
        descriptionLabel.f2(true);
        descriptionLabel.b2(1);
        t.v2(descriptionLabel).z(descriptionHolder.k1() - 80);

        content.P2();

        TutorialButton tutorialButton = new TutorialButton();
        tutorialButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                Request request = Request.create().withCommand(Command.GOTO_PAGE_OFFLINE_VIDEO_TUTORIAL).withExtra(extras);
                commandController.enqueueRequest(request);
            }
        });
        content.v2(tutorialButton).t(ScaleHelper.scaleValue(50f));

        content.P2();

        tutorialButton = new RankingButton();
        tutorialButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                LeaderboardHelper.submitScore(config.id);
            }
        });
        content.v2(tutorialButton).t(ScaleHelper.scaleValue(50f));

        content.P2();

        LabelCard playButton = new SinglePlayButton();
        content.v2(playButton).t(ScaleHelper.scaleValue(50f));
        playButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                extras.put(ExtraKey.OFFLINE_GAME_TYPE, GameType.SINGLE);
                extras.put(ExtraKey.OFFLINE_GAME_MODE, GameMode.SINGLE_PLAY);
                Request request = Request.create().withCommand(Command.GOTO_PAGE_OFFLINE_GAME_SINGLE).withExtra(extras);
                commandController.enqueueRequest(request);
            }
        });

        content.P2();
    }

    private void rateUs() {
        if (AppConfig.getRateUsDisplayableCount() < AppConfig.getRateUsDisplayableThreshold())
            return;

        if (GameConfig.isAndroid() || !GameConfig.isIOS())
            commandController.showConfirmationPopup(PopupConfirmationType.RATE_US_ON_STORE, "popup_title_rateUs", "popup_confirmation_rateUsAndroid");
        else
            commandController.showConfirmationPopup(PopupConfirmationType.RATE_US_ON_STORE, "popup_title_rateUs", "popup_confirmation_rateUsIos");
    }

    @Override
    public void K1(float width, float height, int mode) {
        throw new UnsupportedOperationException();
    }

    @Override
    protected void onEnter() {
        Request request = Request.create().withCommand(Command.GOTO_PAGE_OFFLINE_LIST_GAME);
        commandController.enqueueRequest(request);

        rateUs();
    }
}
