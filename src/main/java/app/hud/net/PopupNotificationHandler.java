/*
 * Handles command 1002 by showing a notification popup whose custom_content text is filled with
 * the string at element 1.
 */
package app.hud.net;

import app.online.command.OnlineCommandHandler;
import com.nordebex.common.data.zero.ZeroArray;

public class PopupNotificationHandler extends OnlineCommandHandler {

	@Override
	public void handlePacket(ZeroArray data) {
		showAlertWithParams("popup_title_notification", "custom_content", data.getString(1));
	}

	@Override
	public short getCommandId() {
		return 1002;
	}
}
