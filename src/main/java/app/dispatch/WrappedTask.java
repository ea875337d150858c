package app.dispatch;

import kotlinx.coroutines.k0_2;

public final class WrappedTask extends ScheduledTask {
    public final Runnable block;

    public WrappedTask(Runnable block, long submissionTime, TaskContext taskContext) {
        super(submissionTime, taskContext);
        this.block = block;
    }

    public void run() {
        // afterTask runs even when the block throws, so the context is always notified. The
        // exception still propagates to the caller.
        try {
            this.block.run();
        } finally {
            this.taskContext.afterTask();
        }

    }

    public String toString() {
        return "Task["
                + k0_2.a(this.block)
                + '@'
                + k0_2.b(this.block)
                + ", "
                + this.submissionTime
                + ", "
                + this.taskContext
                + ']';
    }
}
