package message;

/**
 * One raw frame of the socket: the bytes of a packet before and after the encoder frames them.
 */
public interface Message {

    long getId();

    boolean isEncrypted();

    void setData(byte[] data);

    byte[] getData();
}
