/*
 * Both handlers read snapshot rows from a SnapshotMetadataBuffer that try-with-resources closes,
 * and pair each row's metadata with Drive Contents in a SnapshotEntity. onSnapshotOpened completes
 * the task by status code, while onConflictLoaded checks only the row count and its arguments.
 */
package app.games;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.games.SnapshotsClient;
import com.google.android.gms.games.SnapshotsClient.DataOrConflict;
import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.gms.games.snapshot.SnapshotContentsEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

/**
 * Handles both opening a snapshot and loading a conflict. The DataOrConflict result fills one slot, opened
 * data or a conflict, and leaves the other null.
 */
final class SnapshotOpenedCallback extends DefaultResultCallbacks {
    private final TaskCompletionSource taskSource;

    SnapshotOpenedCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onSnapshotOpened(DataHolder dataHolder, com.google.android.gms.drive.Contents contents) {
        // The code is read before the buffer is made, and the buffer is closed at the end of the
        // try, before any branch below.
        int statusCode = dataHolder.getStatusCode();
        SnapshotEntity snapshotData;
        try (SnapshotMetadataBuffer snapshotBuffer = new SnapshotMetadataBuffer(dataHolder)) {
            // Row 0 with the given contents becomes the data. An empty buffer gives null, which
            // code 0 still returns as the data.
            if (0 < snapshotBuffer.getCount()) {
                SnapshotMetadata snapshotRef = snapshotBuffer.get(0);
                snapshotData = new SnapshotEntity(new SnapshotMetadataEntity(snapshotRef), new SnapshotContentsEntity(contents));
            } else {
                snapshotData = null;
            }
        }
        if (statusCode == 0) {
            this.taskSource.setResult(new DataOrConflict<>(snapshotData, null));
            return;
        }
        // With code 4002 and metadata present, the task fails with a
        // SnapshotContentUnavailableApiException carrying that metadata. Without metadata, the
        // code falls through to i_2.a like any other.
        if (statusCode == 4002) {
            if (snapshotData == null || snapshotData.getMetadata() == null) {
                statusCode = 4002;
            } else {
                this.taskSource.setException(new SnapshotsClient.SnapshotContentUnavailableApiException(
                        com.google.android.gms.games.k0_2.a(4002), snapshotData.getMetadata()));
                return;
            }
        }
        com.google.android.gms.games.i_2.a(this.taskSource, statusCode);
    }

    @Override
    public final void onConflictLoaded(DataHolder dataHolder, String str, com.google.android.gms.drive.Contents contents1,
            com.google.android.gms.drive.Contents contents2, com.google.android.gms.drive.Contents contents3) {
        SnapshotEntity snapshotData;
        SnapshotEntity snapshotData2;
        try (SnapshotMetadataBuffer snapshotBuffer = new SnapshotMetadataBuffer(dataHolder)) {
            // Fewer than two rows, a null str or a null contents3 completes the task with null
            // instead of a DataOrConflict. The return still closes the buffer.
            if (snapshotBuffer.getCount() < 2 || str == null || contents3 == null) {
                this.taskSource.setResult(null);
                return;
            }
            // Row 0 pairs with contents1 and row 1 with contents2, while contents3 is wrapped on
            // its own into the conflict.
            snapshotData = new SnapshotEntity(new SnapshotMetadataEntity(snapshotBuffer.get(0)), new SnapshotContentsEntity(contents1));
            snapshotData2 = new SnapshotEntity(new SnapshotMetadataEntity(snapshotBuffer.get(1)), new SnapshotContentsEntity(contents2));
        }
        com.google.android.gms.games.SnapshotsClient.SnapshotConflict conflict =
                new com.google.android.gms.games.SnapshotsClient.SnapshotConflict(snapshotData, str, snapshotData2, new SnapshotContentsEntity(contents3));
        this.taskSource.setResult(new DataOrConflict<>(null, conflict));
    }
}
