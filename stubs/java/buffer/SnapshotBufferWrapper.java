// Stand-in for a Play Games Services data buffer not identified for sure (an AchievementBuffer or
// EventBuffer), kept under the name the code uses: the rows of a DataHolder.
package buffer;

import com.google.android.gms.common.data.AbstractDataBuffer;
import com.google.android.gms.common.data.DataHolder;

public final class SnapshotBufferWrapper extends AbstractDataBuffer<Object> {

    public SnapshotBufferWrapper(DataHolder dataHolder) {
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
