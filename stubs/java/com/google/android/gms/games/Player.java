// Stand-in for Play Games Services com.google.android.gms.games.Player: a player (no fields are
// read here).
package com.google.android.gms.games;

public interface Player {
}
