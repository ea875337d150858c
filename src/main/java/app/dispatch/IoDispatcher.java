package app.dispatch;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.internal.f0_2;

import ranges.RangeUtil;

/**
 * A process-wide dispatcher named Dispatchers.IO. Every task is forwarded to a dispatcher obtained
 * from DefaultDispatcher, sized by kotlinx.coroutines.io.parallelism.
 */
public final class IoDispatcher extends ExecutorCoroutineDispatcher implements Executor {
    public static final IoDispatcher INSTANCE;
    private static final CoroutineDispatcher ioDispatcher;

    static {
        IoDispatcher instance = new IoDispatcher();
        INSTANCE = instance;
        // Built once at class load. DefaultDispatcher.A returns the shared instance itself when
        // the parallelism reaches TaskDefaults.MAX_POOL_SIZE.
        ioDispatcher =
                DefaultDispatcher.INSTANCE.
                        A(f0_2.g("kotlinx.coroutines.io.parallelism", RangeUtil.atLeast(64, f0_2.a()), 0, 0, 12, (Object) null));
    }

    private IoDispatcher() {
    }

    /**
     * This is a shared singleton, so closing it is always refused.
     */
    @Override
    public void close() {
        throw new IllegalStateException(
                "Cannot be invoked on ".concat("Dispatchers.IO").toString());
    }

    @Override
    public void execute(Runnable runnable) {
        // The Executor entry point, which runs tasks with an empty coroutine context.
        EmptyCoroutineContext context = EmptyCoroutineContext.a;
        this.q(context, runnable);
    }

    @Override
    public void q(CoroutineContext context, Runnable runnable) {
        ioDispatcher.q(context, runnable);
    }

    public String toString() {
        return "Dispatchers.IO";
    }
}
