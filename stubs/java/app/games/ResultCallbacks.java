// Stand-in for the Play Games Services internal callbacks interface (the IGamesCallbacks stub the
// games client is answered through; its real name is obfuscated in the SDK), kept under the name
// and method names the code uses.
package app.games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.drive.Contents;

public abstract class ResultCallbacks {

    public abstract void onStatusResult(Status status, String str);

    public abstract void onPlayerListLoaded(DataHolder dataHolder);

    public abstract void onNoResult();

    public abstract void onPlayerLoaded(DataHolder dataHolder);

    public abstract void onSnapshotOpened(DataHolder dataHolder, Contents contents);

    public abstract void onAchievementsLoaded(DataHolder dataHolder);

    public abstract void onInvitesLoaded(DataHolder dataHolder);

    public abstract void onConflictLoaded(DataHolder dataHolder, String str, Contents contents1, Contents contents2,
            Contents contents3);

    public abstract void onGameLoaded(DataHolder dataHolder);

    public abstract void onStatusWithId(int statusCode, String str);

    public abstract void onEventsLoaded(DataHolder dataHolder);

    public abstract void onSnapshotsResolved(DataHolder dataHolder, DataHolder dataHolder2);

    public abstract void onSnapshotMetadataLoaded(DataHolder dataHolder);

    public abstract void onStatusWithName(int statusCode, String str);

    public abstract void onLeaderboardLoaded(DataHolder dataHolder);

    public abstract void onScoreLoaded(DataHolder dataHolder);

    public abstract void onBufferLoaded(DataHolder dataHolder);
}
