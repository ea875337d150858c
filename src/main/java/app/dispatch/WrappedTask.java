/*
 * Adapts a plain Runnable into a ScheduledTask: run executes the block and then notifies the task
 * context, and toString reports the block's class, hex address, submission time and context.
 */
package app.dispatch;

import kotlinx.coroutines.DebugStringsKt;
import kotlinx.coroutines.scheduling.TaskContext;

public final class WrappedTask extends ScheduledTask {
    public final Runnable block;

    public WrappedTask(Runnable block, long submissionTime, TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.block = block;
    }

    public void run() {
        try {
            this.block.run();
        } finally {
            // Runs in finally, so afterTask is reached even when the block throws.
            this.taskContext.afterTask();
        }

    }

    public String toString() {
        return "Task["
                + DebugStringsKt.getClassSimpleName(this.block)
                + '@'
                + DebugStringsKt.getHexAddress(this.block)
                + ", "
                + this.submissionTime
                + ", "
                + this.taskContext
                + ']';
    }
}
