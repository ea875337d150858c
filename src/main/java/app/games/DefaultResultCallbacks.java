/*
 * Gives every ResultCallbacks method an empty body, so each callback class in this package
 * overrides only the events it expects. An event that reaches a method left as it is here is
 * dropped: no task is completed and this class does not close any DataHolder passed in.
 */
package app.games;

import com.google.android.gms.common.api.Status;
import com.google.android.gms.common.data.DataHolder;

public class DefaultResultCallbacks extends ResultCallbacks {
    @Override
    public void onStatusResult(Status status, String str) {
    }

    @Override
    public void onPlayerListLoaded(DataHolder dataHolder) {
    }

    @Override
    public void onNoResult() {
    }

    @Override
    public void onPlayerLoaded(DataHolder dataHolder) {
    }

    @Override
    public void onSnapshotOpened(DataHolder dataHolder, com.google.android.gms.drive.Contents contents) {
    }

    @Override
    public void onAchievementsLoaded(DataHolder dataHolder) {
    }

    @Override
    public void onInvitesLoaded(DataHolder dataHolder) {
    }

    @Override
    public void onConflictLoaded(DataHolder dataHolder, String str, com.google.android.gms.drive.Contents contents1,
            com.google.android.gms.drive.Contents contents2, com.google.android.gms.drive.Contents contents3) {
    }

    @Override
    public void onGameLoaded(DataHolder dataHolder) {
    }

    /**
     * The Boolean and Void status callbacks override this and complete their tasks from the code
     * passed here.
     */
    @Override
    public void onStatusWithId(int statusCode, String i) {
    }

    @Override
    public void onEventsLoaded(DataHolder dataHolder) {
    }

    @Override
    public void onSnapshotsResolved(DataHolder dataHolder, DataHolder dataHolder2) {
    }

    @Override
    public void onSnapshotMetadataLoaded(DataHolder dataHolder) {
    }

    @Override
    public void onStatusWithName(int statusCode, String str) {
    }

    @Override
    public void onLeaderboardLoaded(DataHolder dataHolder) {
    }

    @Override
    public void onScoreLoaded(DataHolder dataHolder) {
    }

    /**
     * BufferResultCallback overrides this and also routes onScoreLoaded here.
     */
    @Override
    public void onBufferLoaded(DataHolder dataHolder) {
    }
}
