/*
 * Completes a task with leaderboard scores from two holders: the first gives the leaderboard and
 * the second the scores. Only the second holder's code decides the outcome. Code 10003 hands the
 * task to GamesClientImpl.handleReconnect, 0 or 3 succeed, and other codes go to i_2.a. The
 * reconnect and failing paths close both holders.
 */
package app.games;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.gms.games.leaderboard.Leaderboard;
import com.google.android.gms.games.leaderboard.LeaderboardBuffer;
import com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer;

final class SnapshotsResolvedCallback extends DefaultResultCallbacks {
    final GamesClientImpl owner;
    private final TaskCompletionSource taskSource;

    SnapshotsResolvedCallback(GamesClientImpl gamesClientImpl, TaskCompletionSource taskCompletionSource) {
        this.owner = gamesClientImpl;
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onSnapshotsResolved(DataHolder dataHolder, DataHolder dataHolder2) {
        int statusCode = dataHolder2.getStatusCode();
        if (statusCode == 10003) {
            GamesClientImpl.handleReconnect(this.owner, this.taskSource);
            dataHolder.close();
            dataHolder2.close();
            return;
        }
        boolean isStatusThree = statusCode == 3;
        if (statusCode == 0 || isStatusThree) {
            Leaderboard freeze;
            // Row 0 is frozen while the buffer is open, since the try closes the first holder. An
            // empty buffer gives a null leaderboard.
            try (LeaderboardBuffer gameBufferWrapper = new LeaderboardBuffer(dataHolder)) {
                freeze = 0 < gameBufferWrapper.getCount() ? ((Leaderboard) gameBufferWrapper.get(0)).freeze() : null;
            }
            // The second holder stays open inside the LeaderboardScoreBuffer, and the flag is set
            // for code 3.
            this.taskSource.setResult(new com.google.android.gms.games.AnnotatedData<>(
                    new com.google.android.gms.games.LeaderboardsClient.LeaderboardScores(freeze, new LeaderboardScoreBuffer(dataHolder2)), isStatusThree));
            return;
        }
        com.google.android.gms.games.i_2.a(this.taskSource, statusCode);
        dataHolder.close();
        dataHolder2.close();
    }
}
