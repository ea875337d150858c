/*
 * Saves and restores soccer match state per tick for the rollback base class. createSnapshot
 * records each member's and the ball's object info, plus new score and history objects, into the
 * inherited snapshots map and ticks list. restoreSnapshot resolves a tick to a stored one and
 * writes everything back onto the same members, ball and game logic. setGameLogic must be called
 * before either method, since both dereference gameLogic.
 */
package app.soccer.rollback;

import app.hud.RoundHistoryPanel;
import com.ixmeren.gamebox.game.dual.soccer.entity.Member;
import com.ixmeren.gamebox.game.dual.soccer.logic.GameLogic;
import com.nordebex.client.game.physics.ObjectInfo;
import football.objects.FootballBall;
import java.util.ArrayList;
import java.util.List;
import rollback.TickListener;
import shooting.RoundScore;

public class SoccerRollback extends TickListener {

    private final List<Member> team1Members;
    private final List<Member> team2Members;
    private final FootballBall ball;
    private GameLogic gameLogic;

    public SoccerRollback(List<Member> members1, List<Member> members2, FootballBall
            ball) {
        super("SOCCER");
        this.team1Members = members1;
        this.team2Members = members2;
        this.ball = ball;
    }

    @Override
    protected Object createSnapshot(long tick) {
        List<ObjectInfo> team1Infos = new ArrayList<>();
        for (Member m : team1Members) {
            team1Infos.add(m.getObjectInfo());
        }
        List<ObjectInfo> team2Infos = new ArrayList<>();
        for (Member m : team2Members) {
            team2Infos.add(m.getObjectInfo());
        }
        ObjectInfo ballInfo = this.ball.getObjectInfo();

        // A separate RoundScore is built from the current score, and a new HistoryData object is
        // created, so the snapshot does not hold the live objects themselves.
        RoundScore roundScoreClone = new RoundScore(gameLogic.getScore());
        RoundHistoryPanel.HistoryData historyDataClone = new RoundHistoryPanel.HistoryData((byte) 3);
        RoundHistoryPanel.HistoryData clientHistoryData = this.gameLogic.getViewListener();
        // Without a view-side history, the snapshot keeps HistoryData only as constructed with
        // argument 3.
        if (clientHistoryData != null) {
            historyDataClone.setRoundBlue(clientHistoryData.getRoundBlue());
            historyDataClone.setRoundRed(clientHistoryData.getRoundRed());
            historyDataClone.setBlueHistories(clientHistoryData.getBlueHistories());
            historyDataClone.setRedHistories(clientHistoryData.getRedHistories());
        }

        SoccerBackupData newBackupData =
                new SoccerBackupData(roundScoreClone, historyDataClone, team1Infos, team2Infos,
                        ballInfo);
        // The tick is recorded in both the map and the ordered list; findTick is given this list
        // when restoring.
        snapshots.put(tick, newBackupData);
        ticks.add(tick);
        return newBackupData;
    }

    @Override
    protected void clearSnapshots() {
        ticks.clear();
        snapshots.clear();
    }

    @Override
    protected TickListener.CacheResult restoreSnapshot(long tick) {
        // The active team is disabled before any state is written back.
        gameLogic.disableActiveTeam();

        // The requested tick may resolve to a different stored tick, and that tick is the one
        // reported in the CacheResult.
        long actualTick = findTick(ticks, tick);
        SoccerBackupData backupData = (SoccerBackupData) snapshots.get(actualTick);

        List<ObjectInfo> team1Infos = backupData.getTeam1Objects();
        List<ObjectInfo> team2Infos = backupData.getTeam2Objects();
        ObjectInfo ballInfo = backupData.getBallInfo();
        RoundScore roundScoreClone = backupData.getRoundScore();
        RoundHistoryPanel.HistoryData historyDataClone = backupData.getHistoryData();

        // State is restored by index, so each team list must hold at least as many members as the
        // snapshot holds entries.
        for (int i = 0; i < team1Infos.size(); i++) {
            this.team1Members.get(i).restoreState(team1Infos.get(i));
        }

        for (int i = 0; i < team2Infos.size(); i++) {
            this.team2Members.get(i).restoreState(team2Infos.get(i));
        }

        this.ball.updateInfo(ballInfo);
        this.gameLogic.setScore(roundScoreClone);
        this.gameLogic.setGameListener(historyDataClone);

        return new TickListener.CacheResult(actualTick, backupData);
    }

    public void setGameLogic(GameLogic gameLogic) {
        this.gameLogic = gameLogic;
    }
}
