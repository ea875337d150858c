package app.games;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.tasks.TaskCompletionSource;

final class BufferResultCallback extends DefaultResultCallbacks {
    final GamesClientImpl owner;
    private final TaskCompletionSource taskSource;

    BufferResultCallback(GamesClientImpl gamesClientImpl, TaskCompletionSource taskCompletionSource) {
        this.owner = gamesClientImpl;
        this.taskSource = taskCompletionSource;
    }

    /**
     * Scores take the same path as buffers, so both kinds of result yield an AnnotatedData over the holder.
     */
    @Override
    public final void onScoreLoaded(DataHolder dataHolder) {
        onBufferLoaded(dataHolder);
    }

    @Override
    public final void onBufferLoaded(DataHolder dataHolder) {
        int statusCode = dataHolder.getStatusCode();
        // On 10003 the task goes to handleReconnect, and the holder is closed here because nothing
        // keeps it.
        if (statusCode == 10003) {
            GamesClientImpl.handleReconnect(this.owner, this.taskSource);
            dataHolder.close();
            return;
        }
        boolean isStatusThree = statusCode == 3;
        // On 0 or 3 the holder stays open inside the AnnotatedData result, and the boolean marks 3.
        if (statusCode == 0 || isStatusThree) {
            this.taskSource.setResult(new com.google.android.gms.games.AnnotatedData<>(new com.google.android.gms.games.PlayerBuffer(dataHolder), isStatusThree));
            return;
        }
        com.google.android.gms.games.i_2.a(this.taskSource, statusCode);
        dataHolder.close();
    }
}
