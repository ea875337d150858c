// Stand-in for Play Games Services com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer:
// the scores in the rows of a DataHolder (no score fields are read here).
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.common.data.DataHolder;

public final class LeaderboardScoreBuffer extends AbstractDataBuffer<Object> {

    public LeaderboardScoreBuffer(DataHolder dataHolder) {
        super(dataHolder);
    }

    @Override
    public Object get(int position) {
        if (position < 0 || position >= getCount()) {
            throw new IndexOutOfBoundsException("position " + position);
        }
        return new Object();
    }
}
