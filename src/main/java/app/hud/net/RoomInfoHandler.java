package app.hud.net;

import app.model.OnlineGameUserInfo;
import app.online.command.OnlineCommandHandler;
import com.nordebex.common.data.zero.ZeroArray;
import session.state.SessionHolder;

public class RoomInfoHandler extends OnlineCommandHandler {
	@Override
	public void handlePacket(ZeroArray data) {
		final OnlineGameUserInfo userInfo = getRoomState();
		// A name changed in this session, when set, takes precedence over the name in element 1.
		userInfo.displayName.set(SessionHolder.displayName == null ? data.getString(1) : SessionHolder.displayName);
		userInfo.numberWin.set(data.getInt(2));
		userInfo.numberLose.set(data.getInt(3));
		userInfo.numberDraw.set(data.getInt(4));
		// An avatar changed in this session takes precedence; element 5 is consulted only without
		// one.
		if (SessionHolder.avatarUrl != null) {
			userInfo.avatarUrl.set(SessionHolder.avatarUrl);
		} else {
			if (data.has(5)) {
				userInfo.avatarUrl.set(data.getString(5));
			}
		}
	}

	@Override
	public short getCommandId() {
		return 1005;
	}
}
