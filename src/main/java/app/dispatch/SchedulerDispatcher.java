/*
 * Wraps one CoroutineScheduler built from a core size, a maximum size, an idle keep-alive in
 * nanoseconds and a name, and routes dispatching, executor access and closing to it. dispatch
 * always marks work as non-blocking, while dispatchTask lets the caller choose the task context
 * and the flag.
 */
package app.dispatch;

import java.util.concurrent.Executor;

import kotlin.coroutines.CoroutineContext;

import kotlinx.coroutines.ExecutorCoroutineDispatcher;
import kotlinx.coroutines.scheduling.CoroutineScheduler;
import kotlinx.coroutines.scheduling.TaskContext;
import kotlinx.coroutines.scheduling.TasksKt;

public class SchedulerDispatcher extends ExecutorCoroutineDispatcher {
    private final int corePoolSize;
    private final int maxPoolSize;
    private final long idleKeepAliveNs;
    private final String schedulerName;

    private CoroutineScheduler scheduler;

    public SchedulerDispatcher(int corePoolSize, int maxPoolSize, long idleKeepAliveNs, String schedLabel) {
        this.corePoolSize = corePoolSize;
        this.maxPoolSize = maxPoolSize;
        this.idleKeepAliveNs = idleKeepAliveNs;
        this.schedulerName = schedLabel;

        // The scheduler exists from construction on, so dispatch, getExecutor and close never see
        // an unset field.
        this.scheduler = createScheduler();
    }

    private final CoroutineScheduler createScheduler() {
        return new CoroutineScheduler(
                this.corePoolSize,
                this.maxPoolSize,
                this.idleKeepAliveNs,
                this.schedulerName
        );
    }

    public final void dispatchTask(Runnable runnable, TaskContext taskContext, boolean bool) {
        CoroutineScheduler coroutineScheduler = this.scheduler;
        coroutineScheduler.dispatch(runnable, taskContext, bool);
    }

    /**
     * The coroutine context argument is not consulted; the scheduler receives NonBlockingContext
     * and a false flag.
     */
    public void dispatch(CoroutineContext coroutineContext, Runnable runnable) {
        this.scheduler.dispatch(runnable, TasksKt.NonBlockingContext, false);
    }

    @Override
    public Executor getExecutor() {
        return this.scheduler;
    }

    @Override
    public void close() {
        this.scheduler.close();
    }
}
