// Stand-in for Play Games Services com.google.android.gms.games.snapshot.SnapshotContentsEntity:
// saved-game contents over a Drive Contents.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.drive.Contents;

public final class SnapshotContentsEntity implements SnapshotContents {

    private final Contents contents;

    public SnapshotContentsEntity(Contents contents) {
        this.contents = contents;
    }
}
