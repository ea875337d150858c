/*
 * Handles command 1000 by copying this player's profile and connection settings from a fixed
 * packet layout into the page state, the room state and the socket controller. It then requests
 * the avatar images.
 */
package app.hud.net;

import app.config3.GameConfig;
import app.model.OnlineGameUserInfo;
import app.online.command.OnlineCommandHandler;
import app.util2.OnlineResources;
import com.ixmeren.gamebox.hud.controller.CommandController;
import com.ixmeren.gamebox.hud.model.OnlinePageState;
import com.nordebex.common.data.zero.ZeroArray;

public class RoomEnterHandler extends OnlineCommandHandler {
	private final CommandController commandController = CommandController.INSTANCE;

	private void loadAvatarImages() {
		// Requests avatar_1.png through avatar_12.png under the configured avatar host, with the
		// three remaining arguments left null.
		for (int i = 1; i <= 12; i++) {
			OnlineResources.loadOnline(String.format(GameConfig.profile.getAvatarHost() + "avatars/origin/avatar_%d.png", i), null,
					null, null);
		}
	}

	@Override
	/**
	 * 1000
	 */
	public void handlePacket(ZeroArray data) {
		final OnlinePageState onlinePageState = getPageState();
		onlinePageState.setActivatedGameIds(data.getShortArray(1));
		final OnlineGameUserInfo userInfo = getRoomState();
		userInfo.email.set(data.getString(2));
		userInfo.displayName.set(data.getString(3));
		userInfo.numberWin.set(data.getInt(4));
		userInfo.numberLose.set(data.getInt(5));
		userInfo.numberDraw.set(data.getInt(6));
		// Elements 7 to 9 set the UDP port, the KCP port and the KCP convey id on the page state.
		onlinePageState.setUdpPort(data.getInt(7));
		onlinePageState.setKcpPort(data.getInt(8));
		onlinePageState.setKcpConveyId(data.getInt(9));
		userInfo.userId.set(data.getString(10));
		userInfo.ccu.set(data.getShort(11));
		userInfo.currentNumberRooms.set(data.getShort(12));
		// Elements 13 and 14 are a second pair of convey ids, handed together to the socket
		// controller.
		final int kcpConveyId = data.getInt(13);
		final int kcpConveyIdReverse = data.getInt(14);
		commandController.getSocketController().setKcpConveyIds(kcpConveyId, kcpConveyIdReverse);
		if (data.has(15)) {
			userInfo.avatarUrl.set(data.getString(15));
		}
		loadAvatarImages();
	}

	@Override
	public short getCommandId() {
		return 1000;
	}
}
