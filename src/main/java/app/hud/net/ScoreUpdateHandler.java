/*
 * Handles command 3002 by building an EmojiInfo from the room type in element 2 and the emoji id
 * in element 1. It stores that on the page state and refreshes the online game view.
 */
package app.hud.net;

import app.model.EmojiInfo;
import app.online.command.OnlineCommandHandler;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.nordebex.common.data.zero.ZeroArray;

public class ScoreUpdateHandler extends OnlineCommandHandler {

	@Override
	public void handlePacket(ZeroArray data) {
		final byte roomType = data.getByte(2);
		final byte emojiId = data.getByte(1);
		final EmojiInfo emojiInfo = new EmojiInfo(roomType, emojiId);
		final OnlinePageState onlinePageState = getPageState();
		onlinePageState.setEmojiInfo(emojiInfo);
		refreshOnlineGame();
	}

	@Override
	public short getCommandId() {
		return 3002;
	}
}
