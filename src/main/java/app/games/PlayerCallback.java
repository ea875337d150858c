/*
 * Completes a task from a player load with the holder wrapped in a LeaderboardBuffer inside an
 * AnnotatedData, flagged when the code is 3. On success the holder stays open inside the buffer
 * handed to the task. On other codes it goes to i_2.a and is closed.
 */
package app.games;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.gms.games.leaderboard.LeaderboardBuffer;

final class PlayerCallback extends DefaultResultCallbacks {
    private final TaskCompletionSource taskSource;

    PlayerCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onPlayerLoaded(DataHolder dataHolder) {
        int statusCode = dataHolder.getStatusCode();
        boolean isStatusThree = statusCode == 3;
        if (statusCode == 0 || isStatusThree) {
            this.taskSource.setResult(new com.google.android.gms.games.AnnotatedData<>(new LeaderboardBuffer(dataHolder), isStatusThree));
            return;
        }
        com.google.android.gms.games.i_2.a(this.taskSource, statusCode);
        dataHolder.close();
    }
}
