/*
 * Handles command 3001 by passing the whole packet, unchanged, to the HUD scene's addEvent.
 */
package app.hud.net;

import app.online.command.OnlineCommandHandler;
import com.nordebex.common.data.zero.ZeroArray;

public class GameDataForwardHandler extends OnlineCommandHandler {
	@Override
	public void handlePacket(ZeroArray data) {
		getHudScene().addEvent(data);
	}

	@Override
	public short getCommandId() {
		return 3001;
	}
}
