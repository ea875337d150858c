package app.hud.net;

import app.model.OnlineGameUserInfo;
import app.online.command.OnlineCommandHandler;
import com.nordebex.common.data.zero.ZeroArray;
import session.state.SessionHolder;

public class RoomInfoHandler extends OnlineCommandHandler {
	@Override
	public void handlePacket(ZeroArray data) {
		final OnlineGameUserInfo userInfo = getRoomState();
		// A session auth token, when set, takes precedence over the name in element 1.
		userInfo.displayName.set(SessionHolder.authToken == null ? data.E(1) : SessionHolder.authToken);
		userInfo.numberWin.set(data.O(2));
		userInfo.numberLose.set(data.O(3));
		userInfo.numberDraw.set(data.O(4));
		// A session user id takes precedence for the avatar; element 5 is consulted only without
		// one.
		if (SessionHolder.userId != null) {
			userInfo.avatarUrl.set(SessionHolder.userId);
		} else {
			if (data.q(5)) {
				userInfo.avatarUrl.set(data.E(5));
			}
		}
	}

	@Override
	public short getCommandId() {
		return 1005;
	}
}
