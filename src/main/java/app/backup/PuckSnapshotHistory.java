/*
 * Captures every puck's state as one BackupData per tick. On rollback it resets both rails, hides
 * both goals and writes the saved states back into the pucks. The snapshots map and ticks
 * collection it fills are inherited from TickListener and cleared together.
 */
package app.backup;

import app.board4.InterpolatedSprite;
import app.syrevia.PuckGroup;
import app.syrevia.RailGroup;

import com.ixmeren.gamebox.game.dual.syrevia.entity.Puck;
import com.nordebex.client.game.physics.ObjectInfo;
import rollback.TickListener;

import java.util.ArrayList;
import java.util.List;

/**
 * Stores puck states under each tick key. It restores the snapshot whose key findTick picks
 * for a requested tick.
 */
public final class PuckSnapshotHistory extends TickListener {

  private final RailGroup board;

  private final InterpolatedSprite leftGoal;
  private final InterpolatedSprite rightGoal;

  private final List<Puck> pucks;

  public PuckSnapshotHistory(
      PuckGroup puckGroup,
      RailGroup board,
      InterpolatedSprite leftGoal,
      InterpolatedSprite rightGoal) {
    super("PUCK");
    this.board = board;
    this.leftGoal = leftGoal;
    this.rightGoal = rightGoal;
    // The list is read once here, and restore pairs saved states with pucks by position in it, so
    // its order must not change between capture and restore.
    this.pucks = puckGroup.getPucks();
  }

  @Override
  protected Object createSnapshot(long key) {
    List<ObjectInfo> puckStates = new ArrayList<>();

    for (int i = 0; i < pucks.size(); i++) {
      puckStates.add(pucks.get(i).getObjectInfo());
    }
    BackupData backupData = new BackupData(puckStates);

    snapshots.put(key, backupData);
    ticks.add(key);
    return backupData;
  }

  @Override
  protected void clearSnapshots() {
    ticks.clear();
    snapshots.clear();
  }

  @Override
  protected CacheResult restoreSnapshot(long key) {
    // Rails and goal sprites are not part of the snapshot, so they are put back to a fixed state
    // before the pucks are restored.
    board.resetBottomRail();
    board.resetTopRail();

    leftGoal.setRendered(false);
    rightGoal.setRendered(false);

    long relevantKey = findTick(ticks, key);
    BackupData backupData = (BackupData) snapshots.get(relevantKey);

    final List<ObjectInfo> puckStates = backupData.getObjectsInfo();
    for (int i = 0; i < puckStates.size(); i++) {
      // If more states were saved than the list now holds, get(i) throws
      // IndexOutOfBoundsException; extra pucks keep their current state.
      pucks.get(i).restoreState(puckStates.get(i));
    }
    // The result carries the key actually restored, which may differ from the requested one.
    return new CacheResult(relevantKey, backupData);
  }
}
