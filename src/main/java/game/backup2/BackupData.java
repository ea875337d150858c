/*
 * Pairs the per-object physics states of one moment with a copy of both players' scores, so a
 * single map entry can hold a whole snapshot. The constructor stores the given references as they
 * are, and the getters hand back those same objects.
 */
package game.backup2;

import com.nordebex.client.game.physics.ObjectInfo;

import java.util.List;

import shooting.PlayersScore;

/**
 * Holds the data backup of a game.
 */
class BackupData {

    private final List<ObjectInfo> objectsInfo;
    private final PlayersScore playersScore;

    public BackupData(List<ObjectInfo> objectsInfo,
            PlayersScore playersScore) {
        this.objectsInfo = objectsInfo;
        this.playersScore = playersScore;
    }

    public List<ObjectInfo> getObjectsInfo() {
        return objectsInfo;
    }

    public PlayersScore getPlayersScore() {
        return playersScore;
    }

    @Override
    public String toString() {
        return "BackupData{"
                + "objectsInfo=" + objectsInfo
                + ", playersScore=" + playersScore
                + '}';
    }
}
