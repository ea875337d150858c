/*
 * Handles command 1001 by storing the quick-play game ids from element 1 on the page state. It
 * also stores the ccu and currentNumberRooms counters from elements 2 and 3 on the page state's
 * user info.
 */
package app.hud.net;

import app.model.OnlineGameUserInfo;
import app.online.command.OnlineCommandHandler;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.nordebex.common.data.zero.ZeroArray;

public class PlayerPositionHandler extends OnlineCommandHandler {
	@Override
	public void handlePacket(ZeroArray data) {
		final OnlinePageState onlinePageState = getPageState();
		onlinePageState.setQuickPlayGameIds(data.getShortArray(1));
		final OnlineGameUserInfo userInfo = onlinePageState.getUserInfoMe();
		userInfo.ccu.set(data.getShort(2));
		userInfo.currentNumberRooms.set(data.getShort(3));
	}

	@Override
	public short getCommandId() {
		return 1001;
	}
}
