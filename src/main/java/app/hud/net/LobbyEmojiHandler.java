/*
 * Handles command 2012. It records the emoji byte from element 1 on the opponent, shows a toast
 * outside the home screen, and refreshes the home view when the in-room widget is current in the
 * game scene.
 */
package app.hud.net;

import app.model.OnlineGameUserInfo;
import app.online.command.OnlineCommandHandler;
import com.ixmeren.gamebox.configuration.hud.HomeTabType;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.nordebex.common.data.zero.ZeroArray;
import game.screen.HomeScreen;

public class LobbyEmojiHandler extends OnlineCommandHandler {
	@Override
	public void handlePacket(ZeroArray data) {
		final OnlineGameUserInfo userInfoOpponent = getGameState();
		final byte emojiId = data.getByte(1);
		if (userInfoOpponent.hasDisplayName()) {
			userInfoOpponent.lobbyEmoji.set(emojiId);
			// Only positive ids produce a toast. The opponent's name is prefixed with blue color
			// markup for position 1 and with red for any other position.
			if (!(this.getStage() instanceof HomeScreen) && userInfoOpponent.lobbyEmoji.get() > 0) {
				final String colorBlue = "[#49a2f4]";
				final String colorRed = "[#ff5c5c]";
				showToast("toast_content_playerSendLobbyEmoji",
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
		return 2012;
	}
}
