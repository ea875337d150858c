package listeners;

import com.nordebex.common.data.zero.ZeroArray;

/**
 * A screen that takes server messages. handleMessage returns false while the screen cannot take
 * the message yet, so the sender may offer it again.
 */
public interface EventConsumer {
    boolean handleMessage(ZeroArray message);
}
