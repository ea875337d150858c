/*
 * Completes a task from a player list load by wrapping the holder in a SnapshotBufferWrapper
 * inside an AnnotatedData. Codes 0 and 3 succeed, 3 sets the flag, and the holder then stays open.
 * Other codes go to i_2.a and close it.
 */
package app.games;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

import buffer.SnapshotBufferWrapper;

final class PlayerListCallback extends DefaultResultCallbacks {
    private final TaskCompletionSource taskSource;

    PlayerListCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onPlayerListLoaded(DataHolder dataHolder) {
        int statusCode = dataHolder.getStatusCode();
        if (statusCode == 0 || statusCode == 3) {
            this.taskSource.setResult(new com.google.android.gms.games.AnnotatedData<>(new SnapshotBufferWrapper(dataHolder), statusCode == 3));
            return;
        }
        com.google.android.gms.games.i_2.a(this.taskSource, statusCode);
        dataHolder.close();
    }
}
