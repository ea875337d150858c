package net;

import data.Packet;

/**
 * TcpConnection calls this from inside its receive-loop task, once for each packet it decodes.
 */
public interface MessageListener
{


    /**
     * Called when a message is received
     *
     * @param msg the received message
     */
    public void onMessage(Packet msg);


}
