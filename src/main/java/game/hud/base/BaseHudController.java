/*
 * Base for HUD controllers that caches the home, offline-page, online-page and offline-game state
 * objects, plus both online user infos, from a CommandController at construction. Its navigation
 * helper runs work against a HomeScreen, reusing the current game stage when it already is one or
 * opening a new HomeScreen overlay otherwise. Its message helpers pick a toast or an alert
 * depending on whether the current stage is a MatchScreen.
 */
package game.hud.base;

import app.main.MainScreen;
import app.model.OfflineGameState;
import app.model.OnlineGameUserInfo;
import app.model.ScreenHomeState;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.ixmeren.gamebox.configuration.hud.HomeTabType;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OfflinePageState;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import functional.Callback;
import game.screen.HomeScreen;
import game.screen.MatchScreen;

public abstract class BaseHudController {
	protected final MainScreen screens;
	protected final CommandController commands;
	protected final ScreenHomeState session;
	protected final OfflinePageState offlineState;
	protected final OnlinePageState onlineState;
	protected final OfflineGameState hudModel;
	protected final OnlineGameUserInfo profileA;
	protected final OnlineGameUserInfo profileB;

	public BaseHudController(CommandController commands, MainScreen screens) {
		this.commands = commands;
		this.screens = screens;
		session = commands.getSceneHomeState();
		offlineState = commands.getOfflinePageState();
		onlineState = commands.getOnlinePageState();
		hudModel = commands.getOfflineGameState();
		// onlineState must be assigned before these two lines, because both profiles are read from
		// it once here and kept in final fields.
		profileA = onlineState.getUserInfoMe();
		profileB = onlineState.getUserInfoOpponent();
	}

	protected void openGameList() {
		withStage(new Callback<HomeScreen>() {
			public void accept(HomeScreen data) {
				session.setPageToGo(HomeTabType.GAME_OFFLINE);
				offlineState.setWidgetToGo(OfflinePageState.Widget.GAME_LIST);
				data.refresh();
			}
		});
	}

	protected void withStage(final Callback<HomeScreen> onConsume) {
		Group activeStage = screens.getGameStage();
		// When a HomeScreen is already the stage, the callback runs synchronously. Otherwise it is
		// deferred to the Runnable given to showOverlay, so callers must not assume it has run
		// when withStage returns.
		if (activeStage instanceof HomeScreen) {
			onConsume.accept((HomeScreen) activeStage);
			return;
		}
		HomeScreen overlay = new HomeScreen();
		screens.showOverlay(overlay, new Runnable() {
			public void run() {
				onConsume.accept(overlay);
			}
		});
	}

	protected boolean isOnlineStage() {
		return this.screens.getGameStage() instanceof MatchScreen;
	}

	/**
	 * Online, only alertText is shown as a toast and toastMessage goes unused. Offline, both are
	 * passed to a simple alert.
	 */
	protected void showMessage(String toastMessage, String alertText) {
		if (isOnlineStage()) {
			commands.showToastMessage(alertText);
		} else {
			commands.showSimpleAlert(toastMessage, alertText);
		}
	}

	/**
	 * Uses the same routing as showMessage: online uses only referenceTwo with the arguments, and
	 * offline passes both references.
	 */
	protected void showFormatted(String referenceOne, String referenceTwo, Object... arguments) {
		if (isOnlineStage()) {
			commands.showFormattedToast(referenceTwo, arguments);
		} else {
			commands.showFormattedAlert(referenceOne, referenceTwo, arguments);
		}
	}
}
