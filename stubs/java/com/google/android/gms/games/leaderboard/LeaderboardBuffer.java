// Stand-in for Play Games Services com.google.android.gms.games.leaderboard.LeaderboardBuffer: the
// leaderboards in the rows of a DataHolder.
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.common.data.DataHolder;

/**
 * Entries here are empty; the SDK's entries read their DataHolder row.
 */
public final class LeaderboardBuffer extends AbstractDataBuffer<Leaderboard> {

    public LeaderboardBuffer(DataHolder dataHolder) {
        super(dataHolder);
    }

    @Override
    public Leaderboard get(int position) {
        if (position < 0 || position >= getCount()) {
            throw new IndexOutOfBoundsException("position " + position);
        }
        return new Row();
    }

    private static final class Row implements Leaderboard {

        @Override
        public Leaderboard freeze() {
            return new Row();
        }
    }
}
