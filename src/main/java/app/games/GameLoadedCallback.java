package app.games;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;
import com.google.android.gms.games.snapshot.SnapshotMetadataEntity;

final class GameLoadedCallback extends DefaultResultCallbacks {
    private final TaskCompletionSource taskSource;

    GameLoadedCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onGameLoaded(DataHolder dataHolder) {
        SnapshotMetadataEntity snapshotEntity;
        int statusCode = dataHolder.getStatusCode();
        // Only 0 succeeds here, with no second accepted code. Row 0 becomes a SnapshotMetadataEntity, or
        // null when the buffer is empty, and the buffer is closed on leaving the try.
        if (statusCode == 0) {
            try (SnapshotMetadataBuffer snapshotBuffer = new SnapshotMetadataBuffer(dataHolder)) {
                if (0 < snapshotBuffer.getCount()) {
                    snapshotEntity = new SnapshotMetadataEntity(snapshotBuffer.get(0));
                } else {
                    snapshotEntity = null;
                }
            }
            this.taskSource.setResult(snapshotEntity);
            return;
        }
        com.google.android.gms.games.i_2.a(this.taskSource, statusCode);
        dataHolder.close();
    }
}
