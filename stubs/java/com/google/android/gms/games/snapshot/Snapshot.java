// Stand-in for Play Games Services com.google.android.gms.games.snapshot.Snapshot: a saved game,
// its metadata and contents.
package com.google.android.gms.games.snapshot;

public interface Snapshot {

    SnapshotMetadata getMetadata();

    SnapshotContents getSnapshotContents();
}
