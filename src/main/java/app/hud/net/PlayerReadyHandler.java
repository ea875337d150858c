/*
 * Handles command 2011, which reports a ready flag for the player whose email is in element 1. The
 * flag goes to whichever of this player or the opponent matches, and the in-room view refreshes in
 * the game scene.
 */
package app.hud.net;

import app.model.OnlineGameUserInfo;
import app.online.command.OnlineCommandHandler;
import com.ixmeren.gamebox.configuration.hud.HomeTabType;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.nordebex.common.data.zero.ZeroArray;
import game.screen.HomeScreen;

public class PlayerReadyHandler extends OnlineCommandHandler {
	@Override
	public void handlePacket(ZeroArray data) {
		final OnlineGameUserInfo userInfoMe = getRoomState();
		final OnlineGameUserInfo userInfoOpponent = getGameState();
		final String userEmail = data.getString(1);
		final Boolean ready = data.getBool(2);
		if (userEmail.equals(userInfoMe.email.get())) {
			userInfoMe.ready.set(ready);
		}

		// The opponent is updated only when it has a display name, so a flag for an opponent
		// without one is ignored.
		if (userInfoOpponent.hasDisplayName() && userEmail.equals(userInfoOpponent.email.get())) {
			userInfoOpponent.ready.set(ready);
			// Only a change to ready produces a toast, and only outside the home screen.
			if (!(this.getStage() instanceof HomeScreen) && userInfoOpponent.ready.get()) {
				final String colorBlue = "[#49a2f4]";
				final String colorRed = "[#ff5c5c]";
				showToast("toast_content_playerReady",
						(userInfoOpponent.positionInRoom.get() == 1 ? colorBlue : colorRed) + userInfoOpponent.displayName.get());
			}
		}

		if (!isInGameScene()) {
			return;
		}

		if (isCurrentWidget(OnlinePageState.Widget.IN_ROOM)) {
			getUserData().setPageToGo(HomeTabType.GAME_ONLINE);
			refreshHome();
		}
	}

	@Override
	public short getCommandId() {
		return 2011;
	}
}
