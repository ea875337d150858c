// Stand-in for Play Games Services com.google.android.gms.games.PlayerBuffer: the players in the
// rows of a DataHolder.
package com.google.android.gms.games;

import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.common.data.DataHolder;

public final class PlayerBuffer extends AbstractDataBuffer<Player> {

    public PlayerBuffer(DataHolder dataHolder) {
        super(dataHolder);
    }

    @Override
    public Player get(int position) {
        if (position < 0 || position >= getCount()) {
            throw new IndexOutOfBoundsException("position " + position);
        }
        return new Player() {
        };
    }
}
