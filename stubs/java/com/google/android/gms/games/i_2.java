// Stand-in for a Play Games Services internal helper whose real (obfuscated) name is not known,
// kept under the name the code calls it by: fails a task with the ApiException of a games status
// code.
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.TaskCompletionSource;

public final class i_2 {

    private i_2() {
    }

    public static void a(TaskCompletionSource<?> taskCompletionSource, int statusCode) {
        taskCompletionSource.setException(new ApiException(k0_2.a(statusCode)));
    }
}
