// Stand-in for Google Play services Tasks (com.google.android.gms.tasks.Task): the result of
// asynchronous work, completed through a TaskCompletionSource.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CancellationException;
import java.util.concurrent.Executor;

/**
 * Listeners run on the thread that completes the task, or at once when it is already complete
 * (the real one posts them to the main thread).
 */
public class Task<TResult> {

    private boolean complete;
    private boolean canceled;
    private TResult result;
    private Exception exception;
    private final List<OnCompleteListener<TResult>> listeners = new ArrayList<>();

    Task() {
    }

    public synchronized boolean isSuccessful() {
        return complete && !canceled && exception == null;
    }

    public synchronized TResult getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (canceled) {
            throw new CancellationException("Task is already canceled");
        }
        if (exception != null) {
            throw new RuntimeException(exception);
        }
        return result;
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Task<TResult> addOnCompleteListener(OnCompleteListener<TResult> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    public Task<TResult> addOnSuccessListener(OnSuccessListener<? super TResult> listener) {
        return addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                listener.onSuccess(task.getResult());
            }
        });
    }

    /**
     * When this task completes, runs the continuation on the executor; the returned task ends as
     * the task the continuation gives back.
     */
    public <TContinuationResult> Task<TContinuationResult> continueWithTask(
            Executor executor, Continuation<TResult, Task<TContinuationResult>> continuation) {
        TaskCompletionSource<TContinuationResult> next = new TaskCompletionSource<>();
        addOnCompleteListener(done -> executor.execute(() -> {
            Task<TContinuationResult> continued;
            try {
                continued = continuation.then(done);
            } catch (Exception e) {
                next.setException(e);
                return;
            }
            if (continued == null) {
                next.setException(new NullPointerException("Continuation returned null"));
                return;
            }
            continued.addOnCompleteListener(last -> {
                if (last.canceled) {
                    next.getTask().finish(null, null, true);
                } else if (last.isSuccessful()) {
                    next.setResult(last.getResult());
                } else {
                    next.setException(last.getException());
                }
            });
        }));
        return next.getTask();
    }

    /** Completes the task once; false when it was already complete. */
    boolean finish(TResult value, Exception error, boolean cancel) {
        List<OnCompleteListener<TResult>> toRun;
        synchronized (this) {
            if (complete) {
                return false;
            }
            complete = true;
            result = value;
            exception = error;
            canceled = cancel;
            toRun = new ArrayList<>(listeners);
            listeners.clear();
        }
        for (OnCompleteListener<TResult> listener : toRun) {
            listener.onComplete(this);
        }
        return true;
    }
}
