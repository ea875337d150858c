// Stand-in for Play Games Services com.google.android.gms.games.leaderboard.ScoreSubmissionData:
// the answer to a score submission, read from a DataHolder (only its status code here).
package com.google.android.gms.games.leaderboard;

import com.google.android.gms.common.data.DataHolder;

public final class ScoreSubmissionData {

    private final int statusCode;

    public ScoreSubmissionData(DataHolder dataHolder) {
        this.statusCode = dataHolder.getStatusCode();
    }

    public int getStatusCode() {
        return statusCode;
    }
}
