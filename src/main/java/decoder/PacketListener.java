package decoder;

import net.alvotec.PacketHandler;

/**
 * For handling the data of a complete packet.
 */
public interface PacketListener {

    void onPacket(PacketHandler packetHandler, byte[] bytes);
}
