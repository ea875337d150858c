package app.dispatch;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.internal.o_2;

final class DefaultDispatcher extends CoroutineDispatcher {
    public static final DefaultDispatcher INSTANCE = new DefaultDispatcher();

    private DefaultDispatcher() {
    }

    /**
     * Requests at or above TaskDefaults.MAX_POOL_SIZE return this dispatcher itself. Smaller
     * values go to the superclass.
     */
    public CoroutineDispatcher A(int parallelism) {
        o_2.a(parallelism);
        return parallelism >= TaskDefaults.MAX_POOL_SIZE ? (CoroutineDispatcher)this : super.A(parallelism);
    }

    @Override
    public void q(CoroutineContext context, Runnable runnable) {
        // Every task goes to SharedScheduler with the blocking context.
        SharedScheduler.INSTANCE.dispatchTask(runnable, TaskDefaults.BLOCKING_CONTEXT, false);
    }
}
