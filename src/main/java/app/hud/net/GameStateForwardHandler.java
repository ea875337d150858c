/*
 * Handles command 3004 the same way as command 3001: the whole packet goes unchanged to the HUD
 * scene's addEvent.
 */
package app.hud.net;

import app.online.command.OnlineCommandHandler;
import com.nordebex.common.data.zero.ZeroArray;

public class GameStateForwardHandler extends OnlineCommandHandler {
	@Override
	public void handlePacket(ZeroArray data) {
		getHudScene().addEvent(data);
	}

	@Override
	public short getCommandId() {
		return 3004;
	}
}
