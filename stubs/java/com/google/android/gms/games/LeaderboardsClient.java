// Stand-in for Play Games Services v2 (com.google.android.gms.games.LeaderboardsClient): scores are
// kept in memory, the best one per leaderboard; the leaderboard screen is an Intent of the real
// action that nothing on this host answers.
package com.google.android.gms.games;

import android.content.Intent;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class LeaderboardsClient {

    private static final Map<String, Long> bestScores = new ConcurrentHashMap<>();

    LeaderboardsClient() {
    }

    public Task<Intent> getLeaderboardIntent(String leaderboardId) {
        return Tasks.forResult(new Intent("com.google.android.gms.games.VIEW_LEADERBOARD_SCORES")
                .putExtra("com.google.android.gms.games.LEADERBOARD_ID", leaderboardId));
    }

    public void submitScore(String leaderboardId, long score) {
        bestScores.merge(leaderboardId, score, Math::max);
    }

    /** Test hook: the best score submitted to a leaderboard, or null when none was. */
    public static Long recordedScore(String leaderboardId) {
        return bestScores.get(leaderboardId);
    }

    /** A leaderboard with a page of its scores. */
    public static class LeaderboardScores {
        private final com.google.android.gms.games.leaderboard.Leaderboard leaderboard;
        private final com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer scores;

        public LeaderboardScores(com.google.android.gms.games.leaderboard.Leaderboard leaderboard,
                com.google.android.gms.games.leaderboard.LeaderboardScoreBuffer scores) {
            this.leaderboard = leaderboard;
            this.scores = scores;
        }
    }
}
