/*
 * Builds the offline menu screen: a scaled popup holding a game description, a tutorial button, a
 * player-versus-player button and, when configuration.supportBot is set, a player-versus-robot
 * button, each on its own table row. Every button enqueues a navigation request that carries the
 * inherited extras map, which the click handlers fill in before sending. Because that map is
 * shared, a request also carries any keys that an earlier click stored. Closing the screen returns
 * to the offline game list and may then show a rate-us popup.
 */
package app.hud.offline;

import popup.ScaledPopup;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.ixmeren.gamebox.configuration.game.GameMode;
import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.ExtraKey;
import com.ixmeren.gamebox.configuration.hud.PopupConfirmationType;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.ixmeren.gamebox.hud.model.OfflinePageState;
import com.ixmeren.gamebox.hud.view.element.FullScreenWidgetTitle;

import app.hud2.PlayerVsPlayerButton;
import app.hud2.PlayerVsRobotButton;
import app.hud2.TutorialButton;

import app.page.BaseScreen;

import app.ui2.TripleCard;

import app.assets.LabelStyles;
import app.assets.LocaleBundle;
import app.config.GameConfiguration;
import app.config2.AppConfig;
import app.config3.GameConfig;
import app.request.Request;
import app.util2.ScaleHelper;

public class OfflineMenuWidget extends BaseScreen {

    public OfflineMenuWidget(GameConfiguration configuration) {
        super(configuration, FullScreenWidgetTitle.Position.MIDDLE);
        // This is stored first, so the tutorial, dual and robot requests all carry the menu type.
        extras.put(ExtraKey.OFFLINE_MENU_TYPE, OfflinePageState.Widget.MENU_DUAL);

        commands.getGameBoxApi().onMenuOpened();

        // Menu panel
        ScaledPopup menuPanel = new ScaledPopup(PopupType.UNKNOWN, 912, 1217);
        // Centres the 912-wide popup horizontally and sets its bottom edge at scaled y 90.
        menuPanel.setPosition(getWidth() / 2 - menuPanel.getWidth() / 2, ScaleHelper.scaleValue(90));
        addActor(menuPanel);

        {
            Table contentPanel = new Table();
            menuPanel.addActor(contentPanel);
            contentPanel.setFillParent(true);
            contentPanel.center().top();

            {
                Group descContainer = new Group();
                // The description area gets 460 scaled units when the robot button is shown and
                // 700 when it is not, a 240-unit difference.
                descContainer.setSize(menuPanel.getWidth(), ScaleHelper.scaleValue(configuration.supportBot ? 460 : 700));
                contentPanel.add(descContainer)
                        .padTop(ScaleHelper.scaleValue(35f));

                // Description
                Table descPanel = new Table();
                descContainer.addActor(descPanel);
                descPanel.setFillParent(true);

                Label messageWidget = new Label(LocaleBundle.bundle.get(configuration.description), LabelStyles.mediumSize38Style);
                messageWidget.setWrap(true);
                // Alignment 1 is libGDX center, and the label wraps within the container width
                // less 80, leaving 40 on each side.
                messageWidget.setAlignment(1);
                descPanel.add(messageWidget)
                        .width(descContainer.getWidth() - 80f);
            }
            contentPanel.row();

            // Tutorial button
            {
                TutorialButton tutorialButton = new TutorialButton();
                contentPanel.add(tutorialButton).padTop(ScaleHelper.scaleValue(35f));
                tutorialButton.setOnClick(new Runnable() {
                    @Override
                    public void run() {
                        Request request = Request.create()
                                .withCommand(Command.GOTO_PAGE_OFFLINE_VIDEO_TUTORIAL)
                                .withExtra(extras);
                        commands.enqueueRequest(request);
                    }
                });
            }
            contentPanel.row();

            // Dual mode
            {
                TripleCard dualButton = new PlayerVsPlayerButton();
                contentPanel.add(dualButton).padTop(ScaleHelper.scaleValue(35f));
                dualButton.setCallback(new Runnable() {
                    @Override
                    public void run() {
                        // The dual and robot buttons both navigate to GOTO_PAGE_OFFLINE_GAME_DUAL
                        // with type DUAL, and only the OFFLINE_GAME_MODE value differs between the
                        // two requests.
                        extras.put(ExtraKey.OFFLINE_GAME_TYPE, GameType.DUAL);
                        extras.put(ExtraKey.OFFLINE_GAME_MODE, GameMode.MAN_VS_MAN);
                        // The configuration object itself travels in the extras, so the next page
                        // receives it with the request.
                        extras.put(ExtraKey.GAME_CONFIGURATION, configuration);
                        Request request = Request.create()
                                .withCommand(Command.GOTO_PAGE_OFFLINE_GAME_DUAL)
                                .withExtra(extras);
                        commands.enqueueRequest(request);
                    }
                });
            }
            contentPanel.row();

            // Robot mode
            if (configuration.supportBot) {
                TripleCard robotButton = new PlayerVsRobotButton();
                contentPanel.add(robotButton).padTop(ScaleHelper.scaleValue(35f));
                robotButton.setCallback(new Runnable() {
                    @Override
                    public void run() {
                        extras.put(ExtraKey.OFFLINE_GAME_TYPE, GameType.DUAL);
                        extras.put(ExtraKey.OFFLINE_GAME_MODE, GameMode.MAN_VS_BOT);
                        extras.put(ExtraKey.GAME_CONFIGURATION, configuration);
                        Request request = Request.create()
                                .withCommand(Command.GOTO_PAGE_OFFLINE_GAME_DUAL)
                                .withExtra(extras);
                        commands.enqueueRequest(request);
                    }
                });
                // Because row() sits inside the branch, no extra row is opened when the robot
                // button is skipped.
                contentPanel.row();
            }
        }
    }

    private void showRateUsPopup() {
        // Returns without a popup until the displayable count reaches the threshold; for example,
        // a count of 2 with a threshold of 3 shows nothing.
        if (AppConfig.getRateUsDisplayableCount() < AppConfig.getRateUsDisplayableThreshold()) {
            return;
        }

        // The Android message is chosen on every platform except a non-Android iOS build, which
        // gets the iOS text.
        if (GameConfig.isAndroid() || !GameConfig.isIOS()) {
            commands.showConfirmationPopup(PopupConfirmationType.RATE_US_ON_STORE, "popup_title_rateUs", "popup_confirmation_rateUsAndroid");
        } else {
            commands.showConfirmationPopup(PopupConfirmationType.RATE_US_ON_STORE, "popup_title_rateUs", "popup_confirmation_rateUsIos");
        }
    }

    @Override
    public void setPosition(float x, float y, int alignment) {
        // Aligned positioning of this screen is rejected with UnsupportedOperationException.
        throw new UnsupportedOperationException();
    }

    @Override
    protected void onClose() {
        // Navigation is enqueued before the rate-us check, and this request carries no extras.
        Request request = Request.create()
                .withCommand(Command.GOTO_PAGE_OFFLINE_LIST_GAME);
        commands.enqueueRequest(request);
        showRateUsPopup();
    }
}
