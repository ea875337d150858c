package app.hud.net;

import app.online.command.OnlineCommandHandler;
import com.nordebex.common.data.zero.ZeroArray;

/**
 * 1003
 */
public class SetSlotHandler extends OnlineCommandHandler {

  @Override
  public void handlePacket(ZeroArray data) {
    // Element 1 of the packet picks the tab to select.
    selectTab(data.getInt(1));
  }

  @Override
  public short getCommandId() {
    return 1003;
  }
}
