/*
 * Holds one billiard rollback snapshot: per-ball physics info keyed by byte id, paired with a
 * players' score. Both references are stored as given, so later edits to the passed map show
 * through getBallInfos.
 */
package billiard;

import com.nordebex.client.game.physics.ObjectInfo;

import java.util.Map;

import shooting.PlayersScore;

class BilliardBackup {

    private final Map<Byte, ObjectInfo> ballInfos;
    private final PlayersScore playersScore;

    public BilliardBackup(final Map<Byte, ObjectInfo> objectsInfoBalls, final PlayersScore playersScore) {
        this.ballInfos = objectsInfoBalls;
        this.playersScore = playersScore;
    }

    public Map<Byte, ObjectInfo> getBallInfos() {
        return ballInfos;
    }

    public PlayersScore getPlayersScore() {
        return playersScore;
    }

    @Override
    public String toString() {
        return "BackupData{" +
                "objectsInfoBalls=" + ballInfos +
                ", playersScore=" + playersScore +
                '}';
    }
}
