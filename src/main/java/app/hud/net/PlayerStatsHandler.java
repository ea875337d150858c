/*
 * Handles command 3007 by copying wins, losses and draws from elements 2 to 4 onto whichever of
 * this player or the opponent has the email in element 1.
 */
package app.hud.net;

import app.model.OnlineGameUserInfo;
import app.online.command.OnlineCommandHandler;
import com.nordebex.common.data.zero.ZeroArray;

public class PlayerStatsHandler extends OnlineCommandHandler {
	private void updatePlayerStats(OnlineGameUserInfo userInfo, ZeroArray data) {
		userInfo.numberWin.set(data.getInt(2));
		userInfo.numberLose.set(data.getInt(3));
		userInfo.numberDraw.set(data.getInt(4));
	}

	@Override
	public void handlePacket(ZeroArray data) {
		final OnlineGameUserInfo userInfoMe = getRoomState();
		final OnlineGameUserInfo userInfoOpponent = getGameState();
		final String userEmail = data.getString(1);
		if (userEmail.equals(userInfoMe.email.get())) {
			updatePlayerStats(userInfoMe, data);
		}
		// The two checks run independently, so if both states held the same email, both would be
		// updated.
		if (userEmail.equals(userInfoOpponent.email.get())) {
			updatePlayerStats(userInfoOpponent, data);
		}
	}

	@Override
	public short getCommandId() {
		return 3007;
	}
}
