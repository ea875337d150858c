/*
 * Handles command 1004 by showing a toast whose custom_content text is filled with the string at
 * element 1.
 */
package app.hud.net;

import app.online.command.OnlineCommandHandler;
import com.nordebex.common.data.zero.ZeroArray;

public class ToastNotificationHandler extends OnlineCommandHandler {

	@Override
	public void handlePacket(ZeroArray data) {
		showToast("custom_content", data.getString(1));
	}

	@Override
	public short getCommandId() {
		return 1004;
	}
}
