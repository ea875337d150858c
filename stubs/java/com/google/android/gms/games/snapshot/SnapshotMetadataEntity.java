// Stand-in for Play Games Services com.google.android.gms.games.snapshot.SnapshotMetadataEntity:
// saved-game metadata copied out of its buffer.
package com.google.android.gms.games.snapshot;

public final class SnapshotMetadataEntity implements SnapshotMetadata {

    public SnapshotMetadataEntity(SnapshotMetadata metadata) {
    }
}
