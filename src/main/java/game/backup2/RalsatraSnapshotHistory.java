/*
 * Records the state of every puck and the score for a tick, and puts them back when a tick is
 * restored. createSnapshot builds a BackupData and files it under its tick in the inherited
 * snapshots map and ticks list. restoreSnapshot picks a reference tick with findTick and writes
 * the stored data into the live pucks and the game logic. setGameLogic must be called before
 * either method, since gameLogic is used without a null check.
 */
package game.backup2;

import com.ixmeren.gamebox.game.dual.ralsatra.entity.Puck;
import com.ixmeren.gamebox.game.dual.ralsatra.logic.GameLogic;
import com.nordebex.client.game.physics.ObjectInfo;

import java.util.ArrayList;
import java.util.List;

import ralsatra.scene.RalsatraBoard;
import rollback.TickListener;
import shooting.PlayersScore;

public final class RalsatraSnapshotHistory extends TickListener {

    private final RalsatraBoard board;
    private final List<Puck> pucks;
    private GameLogic gameLogic;

    public RalsatraSnapshotHistory(RalsatraBoard board) {
        super("RALSATRA");
        this.board = board;
        this.pucks = board.getPucks();
    }

    @Override
    protected Object createSnapshot(long tick) {
        List<ObjectInfo> objectsInfo = new ArrayList<>();
        for (Puck puck : pucks) {
            objectsInfo.add(puck.getObjectInfo());
        }
        // A new PlayersScore is built from the two current values instead of keeping the live
        // score object.
        PlayersScore playersScore = new PlayersScore(gameLogic.getScore().player1,
                gameLogic.getScore().player2);
        BackupData data = new BackupData(objectsInfo, playersScore);
        snapshots.put(tick, data);
        ticks.add(tick);
        return data;
    }

    @Override
    protected void clearSnapshots() {
        ticks.clear();
        snapshots.clear();
    }

    @Override
    protected TickListener.CacheResult restoreSnapshot(long tick) {
        board.stopAiming();
        long referenceTick = findTick(ticks, tick);
        BackupData backupData = (BackupData) snapshots.get(referenceTick);
        List<ObjectInfo> objectsInfo = backupData.getObjectsInfo();
        PlayersScore playersScore = backupData.getPlayersScore();
        // Entries are matched to pucks by index, so the board's puck list must keep the order it
        // had when the snapshot was taken.
        for (int i = 0; i < objectsInfo.size(); i++) {
            ObjectInfo objectInfo = objectsInfo.get(i);
            Puck puck = pucks.get(i);
            puck.applyObjectInfo(objectInfo);
        }
        gameLogic.restoreScore(playersScore);
        // The result carries referenceTick, the tick chosen by findTick, together with the data
        // that was applied.
        return new TickListener.CacheResult(referenceTick, backupData);
    }

    public void setGameLogic(GameLogic gameLogic) {
        this.gameLogic = gameLogic;
    }
}
