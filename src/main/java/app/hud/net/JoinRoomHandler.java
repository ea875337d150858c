/*
 * Handles the reply to a join-room request (command 2002). On success it fills the lobby data,
 * this player's room state and, if present, the opponent's state, then enters the room. On failure
 * it only shows an alert.
 */
package app.hud.net;

import app.config.GameConfiguration;
import app.model.OnlineGameUserInfo;
import app.model.DorriLiaInfo;
import app.online.command.OnlineCommandHandler;
import app.popup.InvitationPopup;
import app.util2.ItemLookup;
import com.ixmeren.gamebox.configuration.hud.PopupType;
import com.nordebex.common.data.zero.ZeroArray;

import java.util.List;

public class JoinRoomHandler extends OnlineCommandHandler {

	@Override
	public void handlePacket(ZeroArray data) {
		final boolean success = data.getBool(1);
		if (success) {
			// Layout on success: element 2 is the room id, 3 the game id, 4 an optional password,
			// 5 the owner's email, and 6 and 7 are string arrays for this player and the opponent.
			final short gameId = data.getShort(3);
			final DorriLiaInfo roomInfo = getLobbyData();
			final GameConfiguration gameConfiguration = ItemLookup.findItem(gameId);
			// A game this version does not know cannot be shown or started, so the room is left.
			if (gameConfiguration == null) {
				leaveRoom();
				showAlert("popup_title_alert", "popup_content_itCannotJoinRoom");
				return;
			}
			roomInfo.roomId = data.getLong(2);
			roomInfo.gameId = gameId;
			roomInfo.password = data.isNull(4) ? null : data.getString(4);
			roomInfo.name = gameConfiguration.name;
			roomInfo.icon = gameConfiguration.iconTexture;
			final String roomOwnerEmail = data.getString(5);
			final OnlineGameUserInfo userInfoMe = getRoomState();
			// Element 6 holds position, wins, losses and draws as strings in that order. A
			// non-numeric entry throws NumberFormatException from the parse calls.
			final List<String> userInfoMeList = (List) data.getStringArray(6);
			userInfoMe.positionInRoom.set(Byte.parseByte(userInfoMeList.get(0)));
			userInfoMe.numberWin.set(Integer.parseInt(userInfoMeList.get(1)));
			userInfoMe.numberLose.set(Integer.parseInt(userInfoMeList.get(2)));
			userInfoMe.numberDraw.set(Integer.parseInt(userInfoMeList.get(3)));
			// Ownership is decided by comparing against the email already held in this player's
			// room state.
			userInfoMe.roomOwner.set(userInfoMe.email.get().equals(roomOwnerEmail));
			final OnlineGameUserInfo userInfoOpponent = getGameState();
			// Without element 7 the opponent state is reset, so no earlier opponent's data
			// remains.
			if (data.has(7)) {
				final List<String> userInfoOpponentList = (List) data.getStringArray(7);
				userInfoOpponent.email.set(userInfoOpponentList.get(0));
				userInfoOpponent.userId.set(userInfoOpponentList.get(1));
				userInfoOpponent.displayName.set(userInfoOpponentList.get(2));
				userInfoOpponent.positionInRoom.set(Byte.parseByte(userInfoOpponentList.get(3)));
				userInfoOpponent.numberWin.set(Integer.parseInt(userInfoOpponentList.get(4)));
				userInfoOpponent.numberLose.set(Integer.parseInt(userInfoOpponentList.get(5)));
				userInfoOpponent.numberDraw.set(Integer.parseInt(userInfoOpponentList.get(6)));
				// The opponent owns the room exactly when this player does not.
				userInfoOpponent.roomOwner.set(!userInfoMe.email.get().equals(roomOwnerEmail));
				// If the invitation popup is open, the opponent who just joined is highlighted in
				// it by email.
				if (getController().isPopupShowing()) {
					final InvitationPopup p = (InvitationPopup) getController().getPopup(PopupType.POPUP_INVITATION);
					if (p != null) {
						p.highlightFriend(userInfoOpponent.email.get());
					}
				}
				// An eighth entry carries the avatar URL. With only seven entries the avatar is
				// cleared, so a previous opponent's picture is not kept.
				if (userInfoOpponentList.size() == 8) {
					userInfoOpponent.avatarUrl.set(userInfoOpponentList.get(7)); // avatar url
				} else {
					userInfoOpponent.avatarUrl.set(null);
				}
			} else userInfoOpponent.reset();
			enterRoom();
		} else {
			showAlert("popup_title_alert", "popup_content_itCannotJoinRoom");
		}
	}

	@Override
	public short getCommandId() {
		return 2002;
	}
}
