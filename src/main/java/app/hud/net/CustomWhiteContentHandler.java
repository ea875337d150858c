/*
 * Handles command 1006 by showing an announcement under the custom_white_content key, using the
 * string at element 1 as its content.
 */
package app.hud.net;

import app.online.command.OnlineCommandHandler;
import com.nordebex.common.data.zero.ZeroArray;

public class CustomWhiteContentHandler extends OnlineCommandHandler {

	@Override
	public void handlePacket(ZeroArray data) {
		showAnnouncement("custom_white_content", data.getString(1));
	}

	@Override
	public short getCommandId() {
		return 1006;
	}
}
