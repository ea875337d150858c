package app.hud.net;

import app.online.command.OnlineCommandHandler;
import com.nordebex.common.data.zero.ZeroArray;

/**
 * 1003
 */
public class SetSlotHandler extends OnlineCommandHandler {

  @Override
  public void handlePacket(ZeroArray data) {
    // Element 1 is the client id the server gave this player's datagram channel.
    establishChannel(data.getInt(1));
  }

  @Override
  public short getCommandId() {
    return 1003;
  }
}
