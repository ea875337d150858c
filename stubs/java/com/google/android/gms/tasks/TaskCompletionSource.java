// Stand-in for Google Play services Tasks (com.google.android.gms.tasks.TaskCompletionSource):
// the producer side of a Task.
package com.google.android.gms.tasks;

public class TaskCompletionSource<TResult> {

    private final Task<TResult> task = new Task<>();

    public TaskCompletionSource() {
    }

    /** Cancelling the token cancels the task, unless it is already complete. */
    public TaskCompletionSource(CancellationToken token) {
        token.onCanceled(() -> task.finish(null, null, true));
    }

    public Task<TResult> getTask() {
        return task;
    }

    public void setResult(TResult result) {
        if (!trySetResult(result)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetResult(TResult result) {
        return task.finish(result, null, false);
    }

    public void setException(Exception exception) {
        if (!trySetException(exception)) {
            throw new IllegalStateException("Task is already complete");
        }
    }

    public boolean trySetException(Exception exception) {
        return task.finish(null, exception, false);
    }
}
