package app.games;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.SnapshotsClient$SnapshotContentUnavailableApiException;
import com.google.android.gms.games.t_2;
import com.google.android.gms.tasks.TaskCompletionSource;

import snapshot.ContentsRef;
import snapshot.SnapshotBuffer;
import snapshot.SnapshotData;
import snapshot.SnapshotEntity;
import snapshot.SnapshotRef;

/**
 * Handles both opening a snapshot and loading a conflict. The t_2 result fills one slot, opened
 * data or a conflict, and leaves the other null.
 */
final class SnapshotOpenedCallback extends DefaultResultCallbacks {
    private final TaskCompletionSource taskSource;

    SnapshotOpenedCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onSnapshotOpened(DataHolder dataHolder, com.google.android.gms.drive.a_2 contents) {
        int statusCode = dataHolder.X1();
        SnapshotData snapshotData;
        // Row 0 is read before the status is checked, so the 4002 case can use its ref. The buffer
        // is closed on leaving the block.
        try (SnapshotBuffer snapshotBuffer = new SnapshotBuffer(dataHolder)) {
            if (0 < snapshotBuffer.getCount()) {
                SnapshotRef snapshotRef = snapshotBuffer.get(0);
                snapshotData = new SnapshotData(new SnapshotEntity(snapshotRef), new ContentsRef(contents));
            } else {
                snapshotData = null;
            }
        }
        if (statusCode == 0) {
            this.taskSource.setResult(new t_2<>(snapshotData, null));
            return;
        }
        // 4002 with a snapshot ref fails the task with the content-unavailable exception carrying
        // that ref. Without one, it falls through to the same failure as any other code.
        if (statusCode == 4002) {
            if (snapshotData == null || snapshotData.getSnapshotRef() == null) {
                statusCode = 4002;
            } else {
                this.taskSource.setException(new SnapshotsClient$SnapshotContentUnavailableApiException(
                        com.google.android.gms.games.k0_2.a(4002), snapshotData.getSnapshotRef()));
                return;
            }
        }
        com.google.android.gms.games.i_2.a(this.taskSource, statusCode);
    }

    @Override
    public final void onConflictLoaded(DataHolder dataHolder, String str, com.google.android.gms.drive.a_2 contents1,
            com.google.android.gms.drive.a_2 contents2, com.google.android.gms.drive.a_2 contents3) {
        SnapshotData snapshotData;
        SnapshotData snapshotData2;
        try (SnapshotBuffer snapshotBuffer = new SnapshotBuffer(dataHolder)) {
            // A conflict needs at least two rows, a non-null str and non-null contents3. If any is
            // missing, the task completes with null instead of failing.
            if (snapshotBuffer.getCount() < 2 || str == null || contents3 == null) {
                this.taskSource.setResult(null);
                return;
            }
            snapshotData = new SnapshotData(new SnapshotEntity(snapshotBuffer.get(0)), new ContentsRef(contents1));
            snapshotData2 = new SnapshotData(new SnapshotEntity(snapshotBuffer.get(1)), new ContentsRef(contents2));
        }
        com.google.android.gms.games.u_2 conflict =
                new com.google.android.gms.games.u_2(snapshotData, str, snapshotData2, new ContentsRef(contents3));
        this.taskSource.setResult(new t_2<>(null, conflict));
    }
}
