// Stand-in for Google Play services com.google.android.gms.common.data.DataHolder: the rows a data
// call answers with and its status code. The rows carry no columns here: only their count.
package com.google.android.gms.common.data;

import java.io.Closeable;

public final class DataHolder implements Closeable {

    private final int statusCode;
    private final int count;
    private boolean closed;

    public DataHolder(int statusCode, int count) {
        this.statusCode = statusCode;
        this.count = count;
    }

    public int getStatusCode() {
        return statusCode;
    }

    public int getCount() {
        return count;
    }

    public synchronized boolean isClosed() {
        return closed;
    }

    @Override
    public synchronized void close() {
        closed = true;
    }
}
