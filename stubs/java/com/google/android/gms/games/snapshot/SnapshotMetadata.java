// Stand-in for Play Games Services com.google.android.gms.games.snapshot.SnapshotMetadata: the
// metadata of a saved game (no fields are read here).
package com.google.android.gms.games.snapshot;

public interface SnapshotMetadata {
}
