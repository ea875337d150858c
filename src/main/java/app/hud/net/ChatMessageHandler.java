/*
 * Handles command 2000 by taking the string at element 1 of the packet and setting it as the
 * notification on the online page state.
 */
package app.hud.net;

import app.online.command.OnlineCommandHandler;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.nordebex.common.data.zero.ZeroArray;

public class ChatMessageHandler extends OnlineCommandHandler {

	@Override
	public void handlePacket(ZeroArray data) {
		final String message = data.getString(1);
		final OnlinePageState onlinePageState = getPageState();
		onlinePageState.setNotification(message);
	}

	@Override
	public short getCommandId() {
		return 2000;
	}
}
