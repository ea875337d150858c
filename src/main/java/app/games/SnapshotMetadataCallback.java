/*
 * Completes a task with a ScoreSubmissionData built from the holder when the code is 0 or 5, and
 * other codes go to i_2.a. The holder is closed on both paths.
 */
package app.games;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.gms.games.leaderboard.ScoreSubmissionData;

final class SnapshotMetadataCallback extends DefaultResultCallbacks {
    private final TaskCompletionSource taskSource;

    SnapshotMetadataCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onSnapshotMetadataLoaded(DataHolder dataHolder) {
        int statusCode = dataHolder.getStatusCode();
        if (statusCode == 0 || statusCode == 5) {
            // The finally closes the holder right after the result is set, even though the try
            // returns.
            try {
                this.taskSource.setResult(new ScoreSubmissionData(dataHolder));
                return;
            } finally {
                dataHolder.close();
            }
        }
        com.google.android.gms.games.i_2.a(this.taskSource, statusCode);
        dataHolder.close();
    }
}
