// Stand-in for Google Play services Tasks (com.google.android.gms.tasks.CancellationToken): tells
// the tasks bound to it that their CancellationTokenSource was cancelled.
package com.google.android.gms.tasks;

import java.util.ArrayList;
import java.util.List;

public class CancellationToken {

    private boolean cancelled;
    private final List<Runnable> onCancel = new ArrayList<>();

    CancellationToken() {
    }

    public synchronized boolean isCancellationRequested() {
        return cancelled;
    }

    /**
     * Package-private and taking a Runnable, unlike the real token's public onCanceledRequested
     * with an OnTokenCanceledListener.
     */
    void onCanceled(Runnable action) {
        synchronized (this) {
            if (!cancelled) {
                onCancel.add(action);
                return;
            }
        }
        action.run();
    }

    void cancel() {
        List<Runnable> toRun;
        synchronized (this) {
            if (cancelled) {
                return;
            }
            cancelled = true;
            toRun = new ArrayList<>(onCancel);
            onCancel.clear();
        }
        for (Runnable action : toRun) {
            action.run();
        }
    }
}
