/*
 * Thread factory that wraps each task in a PriorityRunnable with 0, builds the thread with the
 * default factory, and names it after the given prefix plus a per-instance counter.
 */
package threading;

import com.google.android.gms.common.internal.Preconditions;

import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public class NamedThreadFactory implements ThreadFactory {
    private final AtomicInteger threadCount = new AtomicInteger();
    private final String name;
    private final ThreadFactory defaultFactory = Executors.defaultThreadFactory();

    public NamedThreadFactory(String name) {
        Preconditions.checkNotNull(name, "Name must not be null");
        this.name = name;
    }

    @Override
    public final Thread newThread(Runnable r) {
        PriorityRunnable wrap = new PriorityRunnable(r, 0);
        Thread thread = defaultFactory.newThread(wrap);
        // getAndIncrement keeps numbers distinct under concurrent calls. A prefix of pool gives
        // pool[0], then pool[1].
        int count = threadCount.getAndIncrement();
        thread.setName(name + "[" + count + "]");
        return thread;
    }
}
