/*
 * Turns a status code into a Boolean task result: 0 gives false and 3003 gives true. Any other
 * code is passed with the task source to i_2.a.
 */
package app.games;

import com.google.android.gms.tasks.TaskCompletionSource;

final class BooleanStatusCallback extends DefaultResultCallbacks {
    private final TaskCompletionSource taskSource;

    BooleanStatusCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onStatusWithId(int statusCode, String i) {
        if (statusCode == 0 || statusCode == 3003) {
            this.taskSource.setResult(Boolean.valueOf(statusCode == 3003));
        } else {
            com.google.android.gms.games.i_2.a(this.taskSource, statusCode);
        }
    }
}
