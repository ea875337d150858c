// Stand-in for Play Games Services com.google.android.gms.games.snapshot.SnapshotMetadataBuffer:
// the saved-game metadata in the rows of a DataHolder.
package com.google.android.gms.games.snapshot;

import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.common.data.DataHolder;

public final class SnapshotMetadataBuffer extends AbstractDataBuffer<SnapshotMetadata> {

    public SnapshotMetadataBuffer(DataHolder dataHolder) {
        super(dataHolder);
    }

    @Override
    public SnapshotMetadata get(int position) {
        if (position < 0 || position >= getCount()) {
            throw new IndexOutOfBoundsException("position " + position);
        }
        return new SnapshotMetadata() {
        };
    }
}
