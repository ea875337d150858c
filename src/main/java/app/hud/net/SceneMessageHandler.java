/*
 * Handles command 3006 by passing the packet to the current stage's handleMessage when that stage
 * implements EventConsumer. Otherwise the packet is dropped.
 */
package app.hud.net;

import app.online.command.OnlineCommandHandler;
import com.nordebex.common.data.zero.ZeroArray;
import listeners.EventConsumer;

public class SceneMessageHandler extends OnlineCommandHandler {
	@Override
	public void handlePacket(ZeroArray data) {
		com.badlogic.gdx.scenes.scene2d.Group stage = getStage();
		if (stage instanceof EventConsumer g) {
			g.handleMessage(data);
		}
	}

	@Override
	public short getCommandId() {
		return 3006;
	}
}
