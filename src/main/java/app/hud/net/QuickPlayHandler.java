/*
 * Handles command 1008 by storing the notifyFreePlayers flag and two counters from elements 1 to 3
 * in the room state. It then refreshes the local home view only while the quick-play widget is
 * current in the game scene.
 */
package app.hud.net;

import app.model.OnlineGameUserInfo;
import app.online.command.OnlineCommandHandler;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.nordebex.common.data.zero.ZeroArray;

public class QuickPlayHandler extends OnlineCommandHandler {

	@Override
	public void handlePacket(ZeroArray data) {
		final OnlineGameUserInfo userInfo = getRoomState();
		userInfo.notifyFreePlayers.set(data.getBool(1));
		userInfo.ccu.set(data.getShort(2));
		userInfo.currentNumberRooms.set(data.getShort(3));

		if (!isInGameScene()) {
			return;
		}

		if (isCurrentWidget(OnlinePageState.Widget.QUICK_PLAY)) {
			refreshLocalHome();
		}
	}

	@Override
	public short getCommandId() {
		return 1008;
	}
}
