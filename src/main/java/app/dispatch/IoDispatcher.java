/*
 * Provides a single Executor-backed coroutine dispatcher that sends all work to a
 * parallelism-limited view of DefaultDispatcher, which is built once when the class loads. Both
 * execute and dispatch end in that shared limited dispatcher; execute supplies an empty coroutine
 * context. The instance cannot be closed.
 */
package app.dispatch;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.internal.SystemPropsKt;

import kotlin.ranges.RangesKt;

public final class IoDispatcher extends ExecutorCoroutineDispatcher implements Executor {
    public static final IoDispatcher INSTANCE;
    private static final CoroutineDispatcher ioDispatcher;

    static {
        // The limit defaults to the larger of 64 and the processor count, so 8 cores give 64 and
        // 128 cores give 128. The kotlinx.coroutines.io.parallelism property overrides it, within
        // 1 to Integer.MAX_VALUE.
        IoDispatcher instance = new IoDispatcher();
        INSTANCE = instance;
        // Built once at class load. DefaultDispatcher.limitedParallelism returns the shared instance itself when
        // the parallelism reaches TasksKt.MAX_POOL_SIZE.
        ioDispatcher =
                DefaultDispatcher.INSTANCE.
                        limitedParallelism(SystemPropsKt.systemProp("kotlinx.coroutines.io.parallelism", RangesKt.coerceAtLeast(64, SystemPropsKt.getAVAILABLE_PROCESSORS()), 1, Integer.MAX_VALUE));
    }

    private IoDispatcher() {
    }

    @Override
    public void close() {
        throw new IllegalStateException(
                "Cannot be invoked on ".concat("Dispatchers.IO").toString());
    }

    @Override
    public void execute(Runnable runnable) {
        EmptyCoroutineContext context = EmptyCoroutineContext.INSTANCE;
        this.dispatch(context, runnable);
    }

    @Override
    public void dispatch(CoroutineContext context, Runnable runnable) {
        ioDispatcher.dispatch(context, runnable);
    }

    @Override
    public Executor getExecutor() {
        return this;
    }

    public String toString() {
        return "Dispatchers.IO";
    }
}
