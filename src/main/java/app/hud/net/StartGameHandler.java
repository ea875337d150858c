/*
 * Handles command 3000 by resolving the configuration for the game id already held in the lobby
 * data. If one is found, it stores it, switches to the online game, and only then forwards the
 * packet to the HUD scene.
 */
package app.hud.net;

import app.config.GameConfiguration;
import app.model.DorriLiaInfo;
import app.online.command.OnlineCommandHandler;
import app.util2.ItemLookup;
import com.nordebex.common.data.zero.ZeroArray;

/**
 * 3000, start game
 */
public class StartGameHandler extends OnlineCommandHandler {

	@Override
	public void handlePacket(ZeroArray data) {
		final DorriLiaInfo dorriLiaInfo = getLobbyData();
		final GameConfiguration gameConfig = ItemLookup.findItem(dorriLiaInfo.gameId);
		if (gameConfig == null) {
			showAlert("popup_title_alert", "popup_content_itCannotStartGame");
			return;
		}

		getPageState().setGameConfiguration(gameConfig);
		gotoOnlineGame();
		getHudScene().addEvent(data);
	}

	@Override
	public short getCommandId() {
		return 3000;
	}
}
