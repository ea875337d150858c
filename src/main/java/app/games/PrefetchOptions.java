/*
 * Immutable set of three switches, sync, cache and prefetch, copied out of a
 * PrefetchOptionsBuilder when built and compared by value.
 */
package app.games;

public final class PrefetchOptions {
    /**
     * Built from a fresh builder, so all three switches are false.
     */
    public static final PrefetchOptions EMPTY = new PrefetchOptions(newBuilder());
    private final boolean cacheEnabled;
    private final boolean prefetchEnabled;
    private final boolean syncEnabled;

    PrefetchOptions(PrefetchOptionsBuilder prefetchOptionsBuilder) {
        this.syncEnabled = PrefetchOptionsBuilder.getSyncEnabled(prefetchOptionsBuilder);
        this.cacheEnabled = PrefetchOptionsBuilder.getCacheEnabled(prefetchOptionsBuilder);
        this.prefetchEnabled = PrefetchOptionsBuilder.getPrefetchEnabled(prefetchOptionsBuilder);
    }

    public static PrefetchOptionsBuilder newBuilder() {
        return new PrefetchOptionsBuilder(null);
    }

    public final boolean isPrefetchEnabled() {
        return this.prefetchEnabled;
    }

    public final boolean isSyncEnabled() {
        return this.syncEnabled;
    }

    public final boolean isCacheEnabled() {
        return this.cacheEnabled;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this != obj) {
            // Equal only to another PrefetchOptions whose three switches all match. Null or
            // another class gives false.
            if (obj == null || PrefetchOptions.class != obj.getClass() || this.syncEnabled != ((PrefetchOptions) obj).syncEnabled || this.cacheEnabled != ((PrefetchOptions) obj).cacheEnabled || this.prefetchEnabled != ((PrefetchOptions) obj).prefetchEnabled) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Folds the switches as bits with the usual 31 multiplier. For example, sync and prefetch
        // on with cache off gives (1*31+0)*31+1 = 962.
        return ((((this.syncEnabled ? 1 : 0) * 31) + (this.cacheEnabled ? 1 : 0)) * 31) + (this.prefetchEnabled ? 1 : 0);
    }
}
