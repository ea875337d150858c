/*
 * Combines two Play Services tasks into one that finishes with whichever of them first succeeds or
 * fails. Both continuations share one completion source, one flag and one cancellation source, and
 * the trySet calls turn later outcomes into no-ops.
 */
package app.task.combine;

import com.google.android.gms.tasks.CancellationTokenSource;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskCompletionSource;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicBoolean;

public final class TaskRace {
    /**
     * Runs each continuation on the thread that completes the task, with no hand-off.
     */
    private static final Executor DIRECT_EXECUTOR = new Executor() {
        @Override // java.util.concurrent.Executor
        public final void execute(Runnable runnable) {
            runnable.run();
        }
    };

    // The first task to succeed or fail decides the result; it is cancelled only once both tasks were cancelled.
    private static Task onTaskDone(TaskCompletionSource completion, AtomicBoolean completed, CancellationTokenSource cancellation, Task task) {
        if (task.isSuccessful()) {
            completion.trySetResult(task.getResult());
        } else if (task.getException() != null) {
            completion.trySetException(task.getException());
        } else if (completed.getAndSet(true)) {
            cancellation.cancel();
        }
        return Tasks.forResult(null);
    }

    public static <T> Task<T> race(Task<T> task, Task<T> task2) {
        CancellationTokenSource cancellationTokenSource = new CancellationTokenSource();
        // The source is built on the token, so cancelling the token cancels the returned task.
        TaskCompletionSource taskCompletionSource = new TaskCompletionSource(cancellationTokenSource.getToken());
        AtomicBoolean atomicBoolean = new AtomicBoolean(false);
        Continuation continuation = new Continuation() {
            @Override // com.google.android.gms.tasks.Continuation
            public final Object then(Task task3) {
                return TaskRace.onTaskDone(taskCompletionSource, atomicBoolean, cancellationTokenSource, task3);
            }
        };
        Executor executor = DIRECT_EXECUTOR;
        task.continueWithTask(executor, continuation);
        task2.continueWithTask(executor, continuation);
        return taskCompletionSource.getTask();
    }
}
