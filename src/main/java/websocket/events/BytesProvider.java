package websocket.events;

/**
 * Bytes provider
 */
public interface BytesProvider {
    /**
     * Supplies a byte payload on demand to whoever holds the provider.
     */
    byte[] getBytes();
}
