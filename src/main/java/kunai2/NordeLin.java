package kunai2;

import app.ballgame.BallLaunchScene;

import app.ballgame.SingleBallScene;

import app.hud.RoundHistoryPanel;

import java.util.ArrayList;

import java.util.List;

import kunai.Kunai;

import kunai.KunaiData;

import nordelin.NordeLinMatch;

import rollback.TickListener;

import shooting.RoundScore;

/**
 * Backs up running data per tick so that it can be rolled back.
 */
public final class NordeLin extends TickListener {

    private final SingleBallScene wood;
    private final BallLaunchScene kunaiBoard;
    /**
     * Must be set with setGameState() before the first createSnapshot() or restoreSnapshot(), because both
     * use it without a null check.
     */
    private NordeLinMatch gameState;

    public NordeLin(
            SingleBallScene wood,
            BallLaunchScene kunaiBoard) {
        super("KUNAI_MASTER");
        this.wood = wood;
        this.kunaiBoard = kunaiBoard;
    }

    @Override
    protected Object createSnapshot(long tickNumber) {

        // Backup score
        final RoundScore roundScore = new RoundScore(gameState.getScore());

        // Backup history
        final RoundHistoryPanel.HistoryData historyData = new RoundHistoryPanel.HistoryData((byte) 7);
        // When there is no HUD state yet, the snapshot keeps the newly built HistoryData, created
        // with 7.
        final RoundHistoryPanel.HistoryData backup = gameState.getHudState();
        if (backup != null) {
            historyData.setRoundBlue(backup.getRoundBlue());
            historyData.setRoundRed(backup.getRoundRed());
            // The history lists are passed on as returned here, not copied.
            historyData.setBlueHistories(backup.getBlueHistories());
            historyData.setRedHistories(backup.getRedHistories());
        }

        // Backup kunais
        final List<KunaiData> kunaisData = new ArrayList<>();
        for (Kunai nextKunai : kunaiBoard.getBalls()) {
            kunaisData.add(nextKunai.getData());
        }

        // Backup wood
        final float woodRotation = wood.getBallY();

        // Backup wood rotation slot
        final byte rotationSpeed = wood.getBallTypeValue();

        final BackupData backupData = new BackupData(roundScore, historyData, kunaisData, woodRotation, rotationSpeed);
        // Every saved tick goes into both snapshots and ticks, and clearSnapshots() empties both
        // together.
        snapshots.put(tickNumber, backupData);
        ticks.add(tickNumber);
        return backupData;
    }

    @Override
    protected void clearSnapshots() {
        ticks.clear();
        snapshots.clear();
    }

    @Override
    protected TickListener.CacheResult restoreSnapshot(long targetTickNumber) {
        // The tick actually used comes from findTick() and is returned in the CacheResult,
        // so callers can see which tick was restored.
        final long cacheTickNumber = findTick(ticks, targetTickNumber);
        BackupData bestData = (BackupData) snapshots.get(cacheTickNumber);

        // Restore score
        gameState.restoreScore(bestData.getRoundScore());

        // Restore history
        gameState.setSink(bestData.getHistory());

        // Restore kunais
        kunaiBoard.loadBalls(bestData.getKunais(), bestData.getRotationSpeed());

        // Restore wood
        wood.resetBall(bestData.getWoodRotation(), bestData.getRotationSpeed());

        return new TickListener.CacheResult(cacheTickNumber, bestData);
    }

    public void setGameState(NordeLinMatch gameState) {
        this.gameState = gameState;
    }
}
