// Stand-in for the item of a Play Games Services data buffer not identified for sure (likely
// com.google.android.gms.games.stats.PlayerStats), kept under the name the code uses.
package player;

public interface PlayerRecord {
}
