// Stand-in for Play Games Services com.google.android.gms.games.leaderboard.Leaderboard: a
// leaderboard; freeze() gives a copy that outlives its buffer.
package com.google.android.gms.games.leaderboard;

public interface Leaderboard {

    Leaderboard freeze();
}
