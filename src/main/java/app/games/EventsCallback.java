/*
 * Completes a task from an events result with the first row, read through player.PlayerBuffer as a
 * PlayerRef. Codes 0 and 3 succeed, and the AnnotatedData flag is set only for 3. Any other code
 * goes to i_2.a and the holder is closed.
 */
package app.games;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

import player.PlayerBuffer;
import player.PlayerRecord;
import player.PlayerRef;

final class EventsCallback extends DefaultResultCallbacks {
    private final TaskCompletionSource taskSource;

    EventsCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onEventsLoaded(DataHolder dataHolder) {
        PlayerRef playerRef;
        int statusCode = dataHolder.getStatusCode();
        if (statusCode == 0 || statusCode == 3) {
            // Row 0 is read while the buffer is open, since the try closes it before the result is
            // set. An empty buffer gives null.
            try (PlayerBuffer playerBuffer = new PlayerBuffer(dataHolder)) {
                if (0 < playerBuffer.getCount()) {
                    PlayerRecord playerRecord = playerBuffer.get(0);
                    playerRef = new PlayerRef(playerRecord);
                } else {
                    playerRef = null;
                }
            }
            this.taskSource.setResult(new com.google.android.gms.games.AnnotatedData<>(playerRef, statusCode == 3));
            return;
        }
        com.google.android.gms.games.i_2.a(this.taskSource, statusCode);
        dataHolder.close();
    }
}
