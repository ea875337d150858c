/*
 * Builds the offline single-player menu: a scaled popup holding a wrapped description and a column
 * of tutorial, ranking and play buttons. Construction also picks the leaderboard provider for the
 * platform, prepares reward ads when the config supports them, and tells the game-box API that the
 * menu opened. The tutorial and play buttons enqueue navigation requests that carry the screen's
 * extras map. The constructor seeds that map with the menu type, and the play callback adds the
 * game type and mode. Closing the screen enqueues a return to the offline game list and then may
 * show a rate-us prompt.
 */
package app.hud.offline2;

import popup.ScaledPopup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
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

import app.page.BaseScreen;

public class OfflineMenuScreen extends BaseScreen {

    public OfflineMenuScreen(GameConfiguration config) {
        super(config, FullScreenWidgetTitle.Position.MIDDLE);

        // The provider id is the Android leaderboard id on Android, otherwise the iOS id on iOS,
        // and the literal "none" on any other platform.
        LeaderboardHelper.setProvider(GameConfig.isAndroid() ? config.leaderBoardAndroidId : GameConfig.isIOS() ? config.leaderBoardIosId : "none");

        if (config.supportRewardAds) {
            commands.getGameBoxApi().prepareRewardAds();
        }
        commands.getGameBoxApi().onMenuOpened();

        // Every request built on this screen passes this same extras map. Keys added later by the
        // play callback stay in it and go along with any request made afterwards, including the
        // tutorial one.
        extras.put(ExtraKey.OFFLINE_MENU_TYPE, OfflinePageState.Widget.MENU_SINGLE);

        ScaledPopup popup = new ScaledPopup(PopupType.UNKNOWN, 912, 1170);
        // Centres the popup horizontally and places its bottom edge at a scaled 137 units.
        popup.setPosition(getWidth() / 2 - popup.getWidth() / 2, ScaleHelper.scaleValue(137f));
        addActor(popup);

        Table content = new Table();
        content.setFillParent(true);
        popup.addActor(content);

        content.center().top();

        Group descriptionHolder = new Group();
        // The fixed-size Group reserves a scaled 420 units of height for the description. The
        // buttons below keep their place however many lines the text wraps to.
        descriptionHolder.setSize(popup.getWidth(), ScaleHelper.scaleValue(420f));
        content.add(descriptionHolder).padTop(ScaleHelper.scaleValue(35f));

        Table t = new Table();
        descriptionHolder.addActor(t);
        t.setFillParent(true);

        Label descriptionLabel = new Label(LocaleBundle.bundle.get(config.description), LabelStyles.mediumSize38Style);
        descriptionLabel.setWrap(true);
        // An alignment of 1 is libGDX's Align.center, so each wrapped line is centred.
        descriptionLabel.setAlignment(1);
        // Wrapping needs a definite width. The label gets the holder width minus 80, which leaves
        // a 40-unit margin on each side.
        t.add(descriptionLabel).width(descriptionHolder.getWidth() - 80);

        content.row();

        TutorialButton tutorialButton = new TutorialButton();
        tutorialButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                Request request = Request.create().withCommand(Command.GOTO_PAGE_OFFLINE_VIDEO_TUTORIAL).withExtra(extras);
                commands.enqueueRequest(request);
            }
        });
        content.add(tutorialButton).padTop(ScaleHelper.scaleValue(50f));

        content.row();

        // The variable is reused for the ranking button. The assignment compiles only because
        // RankingButton is a TutorialButton subtype.
        tutorialButton = new RankingButton();
        tutorialButton.setOnClick(new Runnable() {
            @Override
            public void run() {
                // Clicking the ranking button only submits this game's config id through
                // LeaderboardHelper and enqueues no navigation.
                LeaderboardHelper.submitScore(config.id);
            }
        });
        content.add(tutorialButton).padTop(ScaleHelper.scaleValue(50f));

        content.row();

        LabelCard playButton = new SinglePlayButton();
        content.add(playButton).padTop(ScaleHelper.scaleValue(50f));
        playButton.setCallback(new Runnable() {
            @Override
            public void run() {
                // The type and mode are written into extras before the request is built, so the
                // single-game page receives them together with the menu type.
                extras.put(ExtraKey.OFFLINE_GAME_TYPE, GameType.SINGLE);
                extras.put(ExtraKey.OFFLINE_GAME_MODE, GameMode.SINGLE_PLAY);
                Request request = Request.create().withCommand(Command.GOTO_PAGE_OFFLINE_GAME_SINGLE).withExtra(extras);
                commands.enqueueRequest(request);
            }
        });

        content.row();
    }

    /**
     * The prompt stays hidden while the displayable count is below the threshold. For example, a
     * count of 2 with a threshold of 3 returns early.
     */
    private void rateUs() {
        if (AppConfig.getRateUsDisplayableCount() < AppConfig.getRateUsDisplayableThreshold())
            return;

        // The Android text is used on Android and on any platform that is not iOS. The iOS text
        // appears only when the platform is iOS and not Android.
        if (GameConfig.isAndroid() || !GameConfig.isIOS())
            commands.showConfirmationPopup(PopupConfirmationType.RATE_US_ON_STORE, "popup_title_rateUs", "popup_confirmation_rateUsAndroid");
        else
            commands.showConfirmationPopup(PopupConfirmationType.RATE_US_ON_STORE, "popup_title_rateUs", "popup_confirmation_rateUsIos");
    }

    @Override
    public void setPosition(float width, float height, int mode) {
        // Any call to this three-argument setPosition overload fails at runtime.
        throw new UnsupportedOperationException();
    }

    @Override
    protected void onClose() {
        // The return request carries no extras, unlike the requests sent from the buttons.
        Request request = Request.create().withCommand(Command.GOTO_PAGE_OFFLINE_LIST_GAME);
        commands.enqueueRequest(request);

        // The rate-us check runs after the navigation request has been queued.
        rateUs();
    }
}
