/*
 * A message whose identity is a sequence number taken from a shared counter at construction; it
 * also records its creation time and holds a payload. Equality and hashing depend only on that id,
 * so two packets with the same data but different ids are unequal.
 */
package packet;

import message.Message;
import util.misc.Clock;

import java.util.Arrays;
import java.util.concurrent.atomic.AtomicLong;

public final class PacketImpl implements Message {

  /**
   * Shared by every instance and incremented atomically, so ids start at 0 and stay unique across
   * threads.
   */
  private static final AtomicLong nextId = new AtomicLong();
  private final long id;
  private final long createdTime;
  private byte[] data;
  private boolean encrypted;
  private int originalSize;

  private PacketImpl() {
    id = nextId.getAndIncrement();
    createdTime = Clock.nowMillis();
    encrypted = false;
  }

  public static Message create() {
    return new PacketImpl();
  }

  @Override
  public long getId() {
    return id;
  }

  @Override
  public boolean isEncrypted() {
    return encrypted;
  }

  @Override
  public void setData(byte[] b) {
    data = b;
    // The caller's array is kept by reference, so later changes to it show through getData; a null
    // argument throws at b.length.
    originalSize = b.length;
  }

  @Override
  public boolean equals(Object other) {
    // Equal to any Message with the same id, whatever its data.
    if (!(other instanceof Message)) {
      return false;
    }
    var castOther = (Message) other;
    return getId() == castOther.getId();
  }

  @Override
  public byte[] getData() {
    return data;
  }

  @Override
  public int hashCode() {
    // Folds the 64-bit id into an int as Long.hashCode does, then adds 31; for example, id 5 gives
    // 5 ^ 0 = 5, then 36.
    return 31 + (int) (id ^ (id >>> 32));
  }

  @Override
  public String toString() {
    return "PacketImpl{" +
        "id=" + id +
        ", createdTime=" + createdTime +
        ", data=" + Arrays.toString(data) +
        ", encrypted=" + encrypted +
        ", originalSize=" + originalSize +
        '}';
  }
}
