package app.network;

import java.io.IOException;

/**
 * Receives the messages of one messaging subscription.
 */
public interface MessageListener {

    /**
     * @param topic   the destination the message came from, e.g. "/topic/" + email
     * @param message the message body (JSON text)
     */
    void onMessage(String topic, String message) throws IOException;
}
