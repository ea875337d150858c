// Stand-in for a Play Games Services data buffer not identified for sure (likely
// com.google.android.gms.games.stats.PlayerStatsBuffer), kept under the name the code uses: the
// records in the rows of a DataHolder.
package player;

import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.common.data.DataHolder;

public final class PlayerBuffer extends AbstractDataBuffer<PlayerRecord> {

    public PlayerBuffer(DataHolder dataHolder) {
        super(dataHolder);
    }

    @Override
    public PlayerRecord get(int position) {
        if (position < 0 || position >= getCount()) {
            throw new IndexOutOfBoundsException("position " + position);
        }
        return new PlayerRecord() {
        };
    }
}
