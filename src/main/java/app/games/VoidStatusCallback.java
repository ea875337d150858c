/*
 * Completes a task with null when the status code is 0 or 3003, treating both alike as success.
 * Any other code goes with the task source to i_2.a.
 */
package app.games;

import com.google.android.gms.tasks.TaskCompletionSource;

final class VoidStatusCallback extends DefaultResultCallbacks {
    private final TaskCompletionSource taskSource;

    VoidStatusCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onStatusWithId(int statusCode, String i) {
        if (statusCode == 0 || statusCode == 3003) {
            this.taskSource.setResult(null);
        } else {
            com.google.android.gms.games.i_2.a(this.taskSource, statusCode);
        }
    }
}
