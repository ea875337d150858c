/*
 * Base for handlers of one online command id: subclasses supply getCommandId and handlePacket and
 * use the protected helpers. Every helper reads state through the CommandController singleton.
 * Each UI action is sent as an urgent Request, carrying a Command and sometimes an extras map,
 * queued on that controller, so the helpers change screens only through that queue.
 */
package app.online.command;

import com.ixmeren.gamebox.configuration.hud.Command;
import com.ixmeren.gamebox.configuration.hud.ExtraKey;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.nordebex.common.data.zero.ZeroArray;

import app.model.OnlineGameUserInfo;
import app.model.DorriLiaInfo;
import app.model.ScreenHomeState;
import app.request.Request;
import app.util2.HudMaps;
import game.screen.HomeScreen;
import screen.ScreenManager;

import java.util.Map;

public abstract class OnlineCommandHandler {

	public abstract short getCommandId();

	protected CommandController getController() {
		return CommandController.INSTANCE;
	}

	protected com.badlogic.gdx.scenes.scene2d.Group getStage() {
		return getController().getStage();
	}

	/**
	 * Returns the local player's info from the page state, while getGameState returns the
	 * opponent's and getLobbyData the room info.
	 */
	protected OnlineGameUserInfo getRoomState() {
		return getPageState().getUserInfoMe();
	}

	protected OnlinePageState getPageState() {
		return getController().getOnlinePageState();
	}

	protected OnlineGameUserInfo getGameState() {
		return getPageState().getUserInfoOpponent();
	}

	protected DorriLiaInfo getLobbyData() {
		return getPageState().getRoomInfo();
	}

	protected ScreenHomeState getUserData() {
		return getController().getSceneHomeState();
	}

	/**
	 * Casts the controller's game context, so it throws ClassCastException if that context is not
	 * a ScreenManager.
	 */
	protected ScreenManager getHudScene() {
		return (ScreenManager) getController().getGameContext();
	}

	protected boolean isCurrentWidget(final OnlinePageState.Widget widget) {
		return getPageState().getWidgetToGo() == widget;
	}

	protected boolean isInGameScene() {
		return (getStage() instanceof HomeScreen);
	}

	public abstract void handlePacket(ZeroArray packet);

	/**
	 * Each navigation helper below differs only in the Command it queues; all mark the request
	 * urgent.
	 */
	protected void refreshLocalHome() {
		Request request = Request.create()
				.withCommand(Command.LOCAL_REFRESH_SCENE_HOME)
				.markUrgent();
		getController().enqueueRequest(request);
	}

	protected void gotoOnlineGame() {
		Request request = Request.create()
				.withCommand(Command.GOTO_PAGE_ONLINE_GAME)
				.markUrgent();
		getController().enqueueRequest(request);
	}

	/**
	 * Non-owners, or anyone whose stage is a HomeScreen, go to the in-room page; otherwise the
	 * room owner gets the in-menu join request plus a toast naming the opponent.
	 */
	protected void enterRoom() {
		if (getStage() instanceof HomeScreen
				|| !getRoomState().roomOwner.get()) {
			Request request = Request.create()
					.withCommand(Command.GOTO_PAGE_ONLINE_IN_ROOM)
					.markUrgent();
			getController().enqueueRequest(request);
		} else {
			Request request = Request.create()
					.withCommand(Command.IN_MENU_PLAYER_GET_IN_ROOM)
					.markUrgent();
			getController().enqueueRequest(request);
			OnlineGameUserInfo userInfo = getGameState();
			// The toast is skipped unless the opponent has a non-null display name.
			if (userInfo.hasDisplayName() && userInfo.displayName.get() != null) {
				// Position 1 gets the first colour tag and any other position the second, written
				// as a colour markup prefix before the name.
				final String color = userInfo.positionInRoom.get() == 1 ? "[#49a2f4]" : "[#ff5c5c]";
				final String content = color + userInfo.displayName.get();
				showToast("toast_content_playerJoinMatch", content);
			}
		}
	}

	protected void gotoOnlineMenu() {
		Request request = Request.create()
				.withCommand(Command.GOTO_PAGE_ONLINE_MENU)
				.markUrgent();
		getController().enqueueRequest(request);
	}

	protected void leaveRoom() {
		Request request = Request.create()
				.withCommand(Command.IN_ROOM_PLAYER_LEAVE_ROOM)
				.markUrgent();
		getController().enqueueRequest(request);
	}

	protected void refreshOnlineGame() {
		Request request = Request.create()
				.withCommand(Command.REFRESH_SCENE_GAME_ONLINE)
				.markUrgent();
		getController().enqueueRequest(request);
	}

	protected void refreshHome() {
		Request request = Request.create()
				.withCommand(Command.REFRESH_SCENE_HOME)
				.markUrgent();
		getController().enqueueRequest(request);
	}

	/**
	 * Passes the client id straight to the socket controller.
	 */
	protected void establishChannel(int clientId) {
		getController().getSocketController().onChannelEstablished(clientId);
	}

	/**
	 * The parameters array is stored as passed, so a call with no parameters stores an empty
	 * array.
	 */
	protected void showAnnouncement(String text, Object... parameters) {
		Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
		extras.put(ExtraKey.ANNOUNCEMENT_CONTENT, text);
		extras.put(ExtraKey.ANNOUNCEMENT_CONTENT_PARAMS, parameters);
		Request request = Request.create()
				.withCommand(Command.SHOW_ANNOUNCEMENT)
				.withExtra(extras)
				.markUrgent();
		getController().enqueueRequest(request);
	}

	/**
	 * Unlike showAlertWithParams, no content parameters go into the extras.
	 */
	protected void showAlert(String title, String content) {
		Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
		extras.put(ExtraKey.ALERT_TITLE, title);
		extras.put(ExtraKey.ALERT_CONTENT, content);
		Request requestShowAlert = Request.create()
				.withCommand(Command.SHOW_POPUP_ALERT)
				.withExtra(extras)
				.markUrgent();
		getController().enqueueRequest(requestShowAlert);
	}

	protected void showAlertWithParams(String title, String content, Object... params) {
		Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
		extras.put(ExtraKey.ALERT_TITLE, title);
		extras.put(ExtraKey.ALERT_CONTENT, content);
		extras.put(ExtraKey.ALERT_CONTENT_PARAMS, params);
		Request requestShowAlert = Request.create()
				.withCommand(Command.SHOW_POPUP_ALERT)
				.withExtra(extras)
				.markUrgent();
		getController().enqueueRequest(requestShowAlert);
	}

	/**
	 * The title argument is stored under the toast content key, with params as its parameters;
	 * enterRoom passes a text key and the coloured name.
	 */
	protected void showToast(String title, Object... params) {
		Map<ExtraKey, Object> extras = HudMaps.newExtraMap();
		extras.put(ExtraKey.TOAST_CONTENT, title);
		extras.put(ExtraKey.TOAST_CONTENT_PARAMS, params);
		Request requestShowToast = Request.create()
				.withCommand(Command.SHOW_TOAST)
				.withExtra(extras)
				.markUrgent();
		getController().enqueueRequest(requestShowToast);
	}

}
