/*
 * Handles offline page requests by reading the command from a Request and dispatching it to one
 * private method. The tutorial and menu methods do not open screens directly. Inside withStage
 * they write the target tab into session and the target widget and configuration into
 * offlineState, then call refresh so the home screen rebuilds from that state. The game-start path
 * instead builds a MatchScreen and attaches it. Commands not listed in the switch are ignored.
 */
package app.commands.pages;

import com.badlogic.gdx.graphics.Color;
import com.ixmeren.gamebox.configuration.game.GameMode;
import com.ixmeren.gamebox.configuration.game.GameType;
import com.ixmeren.gamebox.configuration.hud.ExtraKey;
import com.ixmeren.gamebox.configuration.hud.HomeTabType;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OfflinePageState.Widget;

import app.config.GameConfiguration;
import app.main.MainScreen;
import app.request.Request;
import functional.Callback;
import game.hud.base.BaseHudController;
import game.screen.HomeScreen;
import game.screen.MatchScreen;

/**
 * Opens the offline menus, records the selected game/video, and starts local matches.
 */
public class OfflineCommandHandler extends BaseHudController {

    public OfflineCommandHandler(CommandController controller, MainScreen mainScreen) {
        super(controller, mainScreen);
    }

    /**
     * Stores the selected game and lets the home screen switch to its video tutorial.
     */
    private void openOfflineVideoTutorial(GameConfiguration configuration, Widget lastWidget) {
        // The state writes come before stage.refresh(), so the refresh already sees the new tab,
        // widget and configuration; refreshing first would redraw the old page.
        withStage(new Callback<HomeScreen>() {
            public void accept(HomeScreen stage) {
                session.setPageToGo(HomeTabType.GAME_OFFLINE);
                // lastWidget is the OFFLINE_MENU_TYPE extra from the request and is stored
                // together with the tutorial target.
                offlineState.setWidgetToGo(Widget.TUTORIAL)
                        .setGameConfiguration(configuration)
                        .setLastWidget(lastWidget);
                stage.refresh();
            }
        });
    }

    /**
     * Shows the dual-player offline menu, or a coming-soon popup for inactive games.
     */
    private void openOfflineMenuDual(GameConfiguration configuration) {
        // For an inactive game only the alert appears, with the game name filled into the content
        // text; no navigation state is written and the page stays as it is.
        if (!configuration.active) {
            commands.showFormattedAlert("popup_title_comingSoon", "popup_content_theGameIsComingSoon", configuration.name);
            return;
        }
        withStage(new Callback<HomeScreen>() {
            public void accept(HomeScreen stage) {
                session.setPageToGo(HomeTabType.GAME_OFFLINE);
                offlineState.setWidgetToGo(Widget.MENU_DUAL).setGameConfiguration(configuration);
                stage.refresh();
            }
        });
    }

    /**
     * Shows the single-player offline menu, or a coming-soon popup for inactive games.
     */
    private void openOfflineMenuSingle(GameConfiguration configuration) {
        if (!configuration.active) {
            commands.showFormattedAlert("popup_title_comingSoon", "popup_content_theGameIsComingSoon", configuration.name);
            return;
        }
        // Same flow as the dual menu; only the widget target differs.
        withStage(new Callback<HomeScreen>() {
            public void accept(HomeScreen stage) {
                session.setPageToGo(HomeTabType.GAME_OFFLINE);
                offlineState.setWidgetToGo(Widget.MENU_SINGLE).setGameConfiguration(configuration);
                stage.refresh();
            }
        });
    }

    /**
     * Starts the selected local game on the game's background color.
     */
    private void startOfflineGame(GameType gameType, GameConfiguration configuration, boolean withBot) {
        // withBot comes from the caller: the dual command derives it from the game mode, and the
        // single command always passes false.
        MatchScreen screen = new MatchScreen(gameType, withBot);
        // The configuration is stored before the match screen is shown, so the game state already
        // holds it when the match appears.
        hudModel.setGameConfiguration(configuration);
        // Color.valueOf parses the configuration's hex string, so a value such as "1E90FF" yields
        // an opaque blue backdrop behind the match.
        screens.attachWidget(screen, Color.valueOf(configuration.backgroundColor));
    }

    /**
     * Routes the offline page commands.
     */
    public void handleCommand(Request request) {
        // Each extra is cast to its expected type, so an extra of another type throws
        // ClassCastException here; a missing extra arrives as null.
        switch (request.getCommand()) {
            case GOTO_PAGE_OFFLINE_LIST_GAME:
                // openGameList is inherited from the base controller and takes no extras.
                openGameList();
                break;
            case GOTO_PAGE_OFFLINE_VIDEO_TUTORIAL:
                openOfflineVideoTutorial(
                        (GameConfiguration) request.getExtra().get(ExtraKey.GAME_CONFIGURATION),
                        (Widget) request.getExtra().get(ExtraKey.OFFLINE_MENU_TYPE)
                );
                break;
            case GOTO_PAGE_OFFLINE_MENU_DUAL:
                openOfflineMenuDual((GameConfiguration) request.getExtra().get(ExtraKey.GAME_CONFIGURATION));
                break;
            case GOTO_PAGE_OFFLINE_MENU_SINGLE:
                openOfflineMenuSingle((GameConfiguration) request.getExtra().get(ExtraKey.GAME_CONFIGURATION));
                break;
            case GOTO_PAGE_OFFLINE_GAME_DUAL:
                // The reference comparison works because GameMode is an enum; a missing mode or
                // any value other than MAN_VS_BOT starts a two-player match with no bot.
                startOfflineGame(
                        GameType.DUAL,
                        (GameConfiguration) request.getExtra().get(ExtraKey.GAME_CONFIGURATION),
                        request.getExtra().get(ExtraKey.OFFLINE_GAME_MODE) == GameMode.MAN_VS_BOT
                );
                break;
            case GOTO_PAGE_OFFLINE_GAME_SINGLE:
                // Single-player matches never get a bot, whatever extras the request carries.
                startOfflineGame(
                        GameType.SINGLE,
                        (GameConfiguration) request.getExtra().get(ExtraKey.GAME_CONFIGURATION),
                        false
                );
                break;
        }
    }
}
