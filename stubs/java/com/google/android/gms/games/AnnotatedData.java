// Stand-in for Play Games Services com.google.android.gms.games.AnnotatedData: a result with a
// flag telling whether it came from a stale cache.
package com.google.android.gms.games;

public class AnnotatedData<T> {

    private final T data;
    private final boolean isStale;

    public AnnotatedData(T data, boolean isStale) {
        this.data = data;
        this.isStale = isStale;
    }

    public T get() {
        return data;
    }

    public boolean isStale() {
        return isStale;
    }
}
