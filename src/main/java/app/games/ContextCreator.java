/*
 * Supplies SnapshotContents bound to the owning GamesClientImpl, and each zza() call returns a new
 * instance instead of a shared one.
 */
package app.games;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.internal.games_v2.zzab;
import com.google.android.gms.internal.games_v2.zzac;

final class ContextCreator extends zzac {
    final GamesClientImpl owner;

    ContextCreator(GamesClientImpl gamesClientImpl) {
        this.owner = gamesClientImpl;
    }

    @Override
    public final zzab zza() {
        return new SnapshotContents(this.owner);
    }
}
