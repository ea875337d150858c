// Stand-in for a Play Games Services v2 internal class (real name obfuscated in the SDK), kept under
// the name the code uses: the zzab handle a games client hands out.
package app.games;

import com.google.android.gms.games.internal.GamesClientImpl;
import com.google.android.gms.internal.games_v2.zzab;

final class SnapshotContents extends zzab {

    final GamesClientImpl owner;

    SnapshotContents(GamesClientImpl owner) {
        this.owner = owner;
    }
}
