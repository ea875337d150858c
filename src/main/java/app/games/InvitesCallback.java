package app.games;

import com.google.android.gms.common.data.DataHolder;
import com.google.android.gms.tasks.TaskCompletionSource;

import com.google.android.gms.games.snapshot.SnapshotMetadataBuffer;

final class InvitesCallback extends DefaultResultCallbacks {
    private final TaskCompletionSource taskSource;

    InvitesCallback(TaskCompletionSource taskCompletionSource) {
        this.taskSource = taskCompletionSource;
    }

    @Override
    public final void onInvitesLoaded(DataHolder dataHolder) {
        int statusCode = dataHolder.getStatusCode();
        boolean isStatusThree = statusCode == 3;
        // On 0 or 3 the holder stays open inside the SnapshotMetadataBuffer that the result carries. Only
        // a failing code closes it here.
        if (statusCode == 0 || isStatusThree) {
            this.taskSource.setResult(new com.google.android.gms.games.AnnotatedData<>(new SnapshotMetadataBuffer(dataHolder), isStatusThree));
            return;
        }
        com.google.android.gms.games.i_2.a(this.taskSource, statusCode);
        dataHolder.close();
    }
}
