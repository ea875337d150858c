/*
 * Collects the three switches, all false at first, through chainable setters. build() reads them
 * through the static getters into a new PrefetchOptions.
 */
package app.games;

public final class PrefetchOptionsBuilder {
    private boolean syncEnabled = false;
    private boolean cacheEnabled = false;
    private boolean prefetchEnabled = false;

    /**
     * The Marker argument is ignored, and newBuilder passes null.
     */
    PrefetchOptionsBuilder(Marker marker) {
    }

    static boolean getPrefetchEnabled(PrefetchOptionsBuilder prefetchOptionsBuilder) {
        return prefetchOptionsBuilder.prefetchEnabled;
    }

    static boolean getSyncEnabled(PrefetchOptionsBuilder prefetchOptionsBuilder) {
        return prefetchOptionsBuilder.syncEnabled;
    }

    static boolean getCacheEnabled(PrefetchOptionsBuilder prefetchOptionsBuilder) {
        return prefetchOptionsBuilder.cacheEnabled;
    }

    public final PrefetchOptionsBuilder enablePrefetch(boolean z) {
        this.prefetchEnabled = z;
        return this;
    }

    public final PrefetchOptionsBuilder enableSync(boolean z) {
        this.syncEnabled = z;
        return this;
    }

    public final PrefetchOptionsBuilder enableCache(boolean z) {
        this.cacheEnabled = z;
        return this;
    }

    /**
     * Each call makes a new object from the current values, so later setter calls do not change
     * options already built.
     */
    public final PrefetchOptions build() {
        return new PrefetchOptions(this);
    }
}
