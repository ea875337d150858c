/*
 * Completes a task with the first player in a loaded buffer. On code 0 or 3, row 0 becomes a
 * PlayerEntity, or null when the buffer is empty, and the result is flagged when the code is 3.
 * Other codes go to i_2.a and the holder is closed.
 */
package app.games;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.PlayerEntity;
import com.google.android.gms.tasks.TaskCompletionSource;

final class CurrentPlayerCallback extends DefaultResultCallbacks {
    private final TaskCompletionSource taskSource;

    CurrentPlayerCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onBufferLoaded(DataHolder dataHolder) {
        PlayerEntity playerEntity;
        int statusCode = dataHolder.getStatusCode();
        if (statusCode == 0 || statusCode == 3) {
            com.google.android.gms.games.PlayerBuffer playerBuffer = new com.google.android.gms.games.PlayerBuffer(dataHolder);
            // The finally releases the buffer even when reading row 0 throws, so the holder is not
            // left open on this path.
            try {
                if (0 < playerBuffer.getCount()) {
                    com.google.android.gms.games.Player player = playerBuffer.get(0);
                    playerEntity = new PlayerEntity(player);
                } else {
                    playerEntity = null;
                }
            } finally {
                playerBuffer.release();
            }
            this.taskSource.setResult(new com.google.android.gms.games.AnnotatedData<>(playerEntity, statusCode == 3));
        } else {
            com.google.android.gms.games.i_2.a(this.taskSource, statusCode);
            dataHolder.close();
        }
    }
}
