/*
 * Records and restores billiard state per tick for rollback. createSnapshot reads every slot
 * ball's info and a copy of the current score into a BilliardBackup, then files it in the
 * inherited snapshot map and tick list. restoreSnapshot halts the wheel and finds the stored tick
 * matching the requested one. It then pushes each saved info back into its ball and resets the
 * score. setGameLogic must be called before either method, since both read gameLogic.
 */
package billiard;

import com.ixmeren.gamebox.game.dual.billiard.logic.GameLogic;
import com.nordebex.client.game.physics.ObjectInfo;

import game.board2.BoardStage;
import app.game.scene.Ball2;
import rollback.TickListener;
import shooting.PlayersScore;

import java.util.HashMap;
import java.util.Map;

public final class BilliardRollbackManager extends TickListener {

    private final BoardStage game;
    private final Map<Byte, Ball2> balls;
    private GameLogic gameLogic;

    public BilliardRollbackManager(final BoardStage game) {
        super("BILLIARD");

        this.game = game;
        this.balls = game.getSlots();
    }

    @Override
    protected Object createSnapshot(long currentTick) {
        // state balls
        final Map<Byte, ObjectInfo> state = new HashMap<>();
        for (Map.Entry<Byte, Ball2> entry : balls.entrySet())
            state.put(entry.getKey(), entry.getValue().getInfo());
        // Builds a new PlayersScore from the two player values rather than keeping the live score
        // object, so later score changes do not alter this snapshot.
        final PlayersScore playersScore = new PlayersScore(gameLogic.getScore().player1, gameLogic.getScore().player2);
        final BilliardBackup backup = new BilliardBackup(state, playersScore);
        snapshots.put(currentTick, backup);
        ticks.add(currentTick);
        return backup;
    }

    @Override
    protected void clearSnapshots() {
        ticks.clear();
        snapshots.clear();
    }

    @Override
    protected CacheResult restoreSnapshot(long frameId) {
        game.stopWheel();
        final long matchedFrameId = findTick(ticks, frameId);
        final BilliardBackup backup = (BilliardBackup)snapshots.get(matchedFrameId);
        final Map<Byte, ObjectInfo> objectsInfo = backup.getBallInfos();
        final PlayersScore playersScore = backup.getPlayersScore();
        for (Map.Entry<Byte, ObjectInfo> entry : objectsInfo.entrySet()) {
            // Balls are looked up by the saved id; an id missing from the slots map gives null
            // here.
            final Ball2 ball = balls.get(entry.getKey());
            ball.updateFromInfo(entry.getValue());
        }
        gameLogic.setScore(playersScore);
        return new CacheResult(matchedFrameId, backup);
    }

    public void setGameLogic(GameLogic gameLogic) {
        this.gameLogic = gameLogic;
    }
}
