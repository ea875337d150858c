package app.games;

import com.google.android.gms.common.internal.t_2;

/**
 * Base for callbacks that pass a result on to a held receiver instead of completing a task.
 * Subclasses call forwardResult.
 */
class ForwardingResultCallback extends DefaultResultCallbacks {
    private final com.google.android.gms.common.api.internal.e_2 callback;

    ForwardingResultCallback(com.google.android.gms.common.api.internal.e_2 resultHolder) {
        this.callback = t_2.m(resultHolder, "Holder must not be null");
    }

    final void forwardResult(Object result) {
        this.callback.setResult(result);
    }
}
