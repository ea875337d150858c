/*
 * Base for callbacks that answer through a BaseImplementation.ResultHolder instead of a task.
 * Subclasses call forwardResult, which passes the value to the holder's setResult. A null holder
 * fails at construction.
 */
package app.games;

import com.google.android.gms.common.internal.Preconditions;

class ForwardingResultCallback extends DefaultResultCallbacks {
    private final com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder callback;

    ForwardingResultCallback(com.google.android.gms.common.api.internal.BaseImplementation.ResultHolder resultHolder) {
        this.callback = Preconditions.checkNotNull(resultHolder, "Holder must not be null");
    }

    final void forwardResult(Object result) {
        this.callback.setResult(result);
    }
}
