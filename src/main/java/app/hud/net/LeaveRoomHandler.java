/*
 * Handles command 2003 by clearing this player's room state and the opponent's data before
 * deciding where to go.
 */
package app.hud.net;

import app.model.OnlineGameUserInfo;
import app.online.command.OnlineCommandHandler;
import com.nordebex.common.data.zero.ZeroArray;

public class LeaveRoomHandler extends OnlineCommandHandler {
	@Override
	public void handlePacket(ZeroArray data) {
		final OnlineGameUserInfo userInfoMe = getRoomState();
		final OnlineGameUserInfo userInfoOpponent = getGameState();
		userInfoMe.resetRoomState();
		userInfoOpponent.reset();
		// If the email in element 1 is someone else's, this player becomes owner and the views
		// refresh. Otherwise the client returns to the online menu.
		if (!data.getString(1).equals(userInfoMe.email.get())) {
			userInfoMe.roomOwner.set(true);
			refreshHome();
			refreshOnlineGame();
		} else gotoOnlineMenu();
	}

	@Override
	public short getCommandId() {
		return 2003;
	}
}
