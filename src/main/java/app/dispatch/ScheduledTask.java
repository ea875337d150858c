/*
 * Base for runnable scheduler tasks that carry a mutable submission time and task context; the
 * no-argument form uses time zero and the non-blocking context.
 */
package app.dispatch;

import kotlinx.coroutines.scheduling.TaskContext;
import kotlinx.coroutines.scheduling.TasksKt;

public abstract class ScheduledTask implements Runnable {

    public long submissionTime;

    public TaskContext taskContext;

    public ScheduledTask(long submissionTime, TaskContext taskContext) {
        this.submissionTime = submissionTime;
        this.taskContext = taskContext;
    }

    public ScheduledTask() {
        this(0L, TasksKt.NonBlockingContext);
    }
}
