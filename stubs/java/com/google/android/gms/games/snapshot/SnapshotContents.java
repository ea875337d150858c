// Stand-in for Play Games Services com.google.android.gms.games.snapshot.SnapshotContents: the
// contents of a saved game (none are read here).
package com.google.android.gms.games.snapshot;

public interface SnapshotContents {
}
