// Stand-in for the frozen item of a Play Games Services data buffer not identified for sure (likely
// com.google.android.gms.games.stats.PlayerStatsEntity), kept under the name the code uses: a
// record copied out of its buffer.
package player;

public final class PlayerRef implements PlayerRecord {

    public PlayerRef(PlayerRecord record) {
    }
}
