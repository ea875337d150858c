// Stand-in for Play Games Services com.google.android.gms.games.SnapshotsClient: only the result
// types of opening a snapshot (data or a conflict) and its content-unavailable failure.
package com.google.android.gms.games;

import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.Status;
import com.google.android.gms.games.snapshot.Snapshot;
import com.google.android.gms.games.snapshot.SnapshotContents;
import com.google.android.gms.games.snapshot.SnapshotMetadata;

public interface SnapshotsClient {

    class DataOrConflict<T> {

        private final T data;
        private final SnapshotConflict conflict;

        public DataOrConflict(T data, SnapshotConflict conflict) {
            this.data = data;
            this.conflict = conflict;
        }

        /**
         * In this stub getData returns the field even while a conflict is set; Play Games Services
         * throws IllegalStateException instead.
         */
        public T getData() {
            return data;
        }

        /**
         * In this stub getConflict returns null when there is no conflict; Play Games Services
         * throws IllegalStateException instead.
         */
        public SnapshotConflict getConflict() {
            return conflict;
        }

        public boolean isConflict() {
            return conflict != null;
        }
    }

    class SnapshotConflict {

        private final Snapshot snapshot;
        private final String conflictId;
        private final Snapshot conflictingSnapshot;
        private final SnapshotContents resolutionContents;

        public SnapshotConflict(Snapshot snapshot, String conflictId, Snapshot conflictingSnapshot,
                SnapshotContents resolutionContents) {
            this.snapshot = snapshot;
            this.conflictId = conflictId;
            this.conflictingSnapshot = conflictingSnapshot;
            this.resolutionContents = resolutionContents;
        }

        public Snapshot getSnapshot() {
            return snapshot;
        }

        public String getConflictId() {
            return conflictId;
        }

        public Snapshot getConflictingSnapshot() {
            return conflictingSnapshot;
        }

        public SnapshotContents getResolutionSnapshotContents() {
            return resolutionContents;
        }
    }

    class SnapshotContentUnavailableApiException extends ApiException {

        protected final SnapshotMetadata metadata;

        public SnapshotContentUnavailableApiException(Status status, SnapshotMetadata metadata) {
            super(status);
            this.metadata = metadata;
        }

        public SnapshotMetadata getSnapshotMetadata() {
            return metadata;
        }
    }
}
