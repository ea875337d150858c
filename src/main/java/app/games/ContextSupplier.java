/*
 * Holds one zzaf handle given at construction and returns that same handle from getHandle().
 */
package app.games;

import com.google.android.gms.internal.games_v2.zzaf;

final class ContextSupplier extends SelectableItem {
    final zzaf handle;

    ContextSupplier(zzaf handle) {
        this.handle = handle;
    }

    @Override
    public final zzaf getHandle() {
        return this.handle;
    }
}
