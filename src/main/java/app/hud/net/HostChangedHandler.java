/*
 * Handles command 2007, sent when the room's game changes. It reads the new game id from element 1
 * and looks up its configuration. It then updates the lobby data according to whether this player
 * owns the room and whether the game is known and active.
 */
package app.hud.net;

import app.config.GameConfiguration;
import app.model.OnlineGameUserInfo;
import app.model.DorriLiaInfo;
import app.online.command.OnlineCommandHandler;
import app.util2.ItemLookup;
import com.nordebex.common.data.zero.ZeroArray;

public class HostChangedHandler extends OnlineCommandHandler {

	@Override
	public void handlePacket(ZeroArray data) {
		final short gameId = data.getShort(1);
		final GameConfiguration gameConfiguration = ItemLookup.findItem(gameId);
		final DorriLiaInfo lobbyData = getLobbyData();
		final OnlineGameUserInfo userInfo = getRoomState();
		// The owner adopts the new id even when no configuration is found, keeping the old name
		// and icon, then re-enters the room.
		if (userInfo.roomOwner.get()) {
			lobbyData.gameId = gameId;
			if (gameConfiguration != null) {
				lobbyData.name = gameConfiguration.name;
				lobbyData.icon = gameConfiguration.iconTexture;
			}
			enterRoom();
		} else if (gameConfiguration != null && gameConfiguration.active) {
			lobbyData.gameId = gameId;
			lobbyData.name = gameConfiguration.name;
			lobbyData.icon = gameConfiguration.iconTexture;
			if (isInGameScene()) {
				refreshHome();
				showAlertWithParams("popup_title_notification", "popup_content_hostChangedGameInRoom", lobbyData.name);
			} else {
				showToast("toast_content_hostChangedGameInRoom", lobbyData.name);
			}
		} else {
			// If the game is unknown or inactive, a non-owner leaves the room. The alert still
			// shows the lobby name, which here is the previous game's name.
			leaveRoom();
			showAlertWithParams("popup_title_notification", "popup_content_hostChangedGameInRoomNeedUpdateApp", lobbyData.name);
		}
	}

	@Override
	public short getCommandId() {
		return 2007;
	}
}
