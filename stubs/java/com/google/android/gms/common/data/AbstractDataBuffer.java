// Stand-in for Google Play services com.google.android.gms.common.data.AbstractDataBuffer: a buffer
// of items over the rows of a DataHolder; releasing it closes the holder.
package com.google.android.gms.common.data;

import java.io.Closeable;

public abstract class AbstractDataBuffer<T> implements Closeable {

    protected final DataHolder mDataHolder;

    protected AbstractDataBuffer(DataHolder dataHolder) {
        this.mDataHolder = dataHolder;
    }

    public int getCount() {
        return mDataHolder == null ? 0 : mDataHolder.getCount();
    }

    public abstract T get(int position);

    @Override
    public final void close() {
        release();
    }

    public void release() {
        if (mDataHolder != null) {
            mDataHolder.close();
        }
    }
}
