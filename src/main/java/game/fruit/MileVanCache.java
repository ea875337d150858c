/*
 * Saves and restores round state per tick for rollback, registered under the FRUIT_SLICE key.
 * createSnapshot builds a BackupData from the current DualMatch, the HUD history and the single
 * slot scene's result, and files it under the tick. restoreSnapshot looks up a stored tick and
 * writes those values back. setState must be called before either method, because both read the
 * state field.
 */
package game.fruit;

import app.hud.RoundHistoryPanel.HistoryData;
import app.slots.DualSlotScene;
import app.slots.SingleSlotScene;
import peltetro.DualMatch;
import shooting.RoundScore;
import rollback.TickListener;
import rollback.TickListener.CacheResult;

public final class MileVanCache
        extends TickListener {

    private DualMatch state;
    private final SingleSlotScene sessionSource;
    private final DualSlotScene sink;

    public MileVanCache(SingleSlotScene sessionSource,
                           DualSlotScene sink) {
        super("FRUIT_SLICE");
        this.sessionSource = sessionSource;
        this.sink = sink;
    }

    @Override
    protected Object createSnapshot(long sliceIndex) {
        RoundScore roundScore = new RoundScore(state.getScore());
        // A fresh history object is always stored. Its four fields are filled from the HUD state
        // only when one exists; otherwise it stays as constructed.
        HistoryData historyData = new HistoryData((byte) 5);
        byte fruitType = sessionSource.getSlotResult();
        HistoryData dto = state.getHudState();
        if (dto != null) {
            historyData.setRoundBlue(dto.getRoundBlue());
            historyData.setRoundRed(dto.getRoundRed());
            historyData.setBlueHistories(dto.getBlueHistories());
            historyData.setRedHistories(dto.getRedHistories());
        }
        BackupData backupData = new BackupData(roundScore,
                historyData,
                fruitType);
        snapshots.put(sliceIndex, backupData);
        ticks.add(sliceIndex);
        return backupData;
    }

    @Override
    protected void clearSnapshots() {
        ticks.clear();
        snapshots.clear();
    }

    @Override
    protected CacheResult restoreSnapshot(long sliceIndex) {
        // findTick picks which stored tick to use, and that tick, not sliceIndex, is returned in
        // the CacheResult.
        long cachedId = findTick(ticks,
                sliceIndex);
        BackupData backupData = (BackupData) snapshots.get(cachedId);
        state.setScore(backupData.getRoundScore());
        state.setInfoListener(backupData.getHistoryData());
        // Besides the match state, the single slot is stopped on the saved fruit and all dual
        // slots are reset.
        sessionSource.stopSlot(backupData.getFruitType());
        sink.resetAllSlots();
        return new CacheResult(cachedId,
                backupData);
    }

    public void setState(DualMatch state) {
        this.state = state;
    }

}
