// Stand-in for Play Games Services com.google.android.gms.games.PlayerEntity: a player copied out
// of its buffer.
package com.google.android.gms.games;

public final class PlayerEntity implements Player {

    public PlayerEntity(Player player) {
    }
}
