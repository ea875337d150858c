/*
 * Lays out two Knife actors on a 1080 by 1920 group: id 2 is bottom-anchored at (760, 350) and id
 * 1 is top-anchored at (320, 1570). Each id-taking method sends id 1 to slotOne and id 2 to
 * slotTwo and ignores other ids; the boolean queries return false for them.
 */
package app.slots;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import milevan.Knife;

public final class DualSlotScene extends Group {
  private final Knife slotTwo, slotOne;

  public DualSlotScene() {
    setSize(1080, 1920);
    slotTwo = new Knife((byte) 2);
    slotTwo.setPosition(760, 350, Align.bottom);
    addActor(slotTwo);
    slotOne = new Knife((byte) 1);
    slotOne.setPosition(320, 1570, Align.top);
    addActor(slotOne);
  }

  public void resetSlot(byte slotId) {
    if (slotId == 1) slotOne.resetState();
    else if (slotId == 2) slotTwo.resetState();
  }

  public void resetAllSlots() {
    slotTwo.resetState();
    slotOne.resetState();
  }

  public void setSlotEnabled(byte id, boolean enabled) {
    if (id == 1) slotOne.tintBlade(enabled);
    else if (id == 2) slotTwo.tintBlade(enabled);
  }

  public void haltSlot(byte id) {
    if (id == 1) slotOne.stop();
    else if (id == 2) slotTwo.stop();
  }

  public void setSpeed(float speedMultiplier) {
    // Both knives advance their tweens by the same multiplier.
    slotTwo.updateTweens(speedMultiplier);
    slotOne.updateTweens(speedMultiplier);
  }

  public void settleSlot(byte id) {
    if (id == 1) slotOne.retract();
    else if (id == 2) slotTwo.retract();
  }

  /**
   * Reports the chosen knife's isCuttable flag.
   */
  public boolean isSlotSpinning(byte id) {
    if (id == 1) return slotOne.isCuttable();
    else if (id == 2) return slotTwo.isCuttable();
    return false;
  }

  public boolean isSlotReady(byte id) {
    if (id == 1) return slotOne.isReady();
    else if (id == 2) return slotTwo.isReady();
    return false;
  }

  /**
   * Only stores the finish callback on the chosen knife; it starts nothing itself.
   */
  public void startSlot(byte id, Runnable onFinished) {
    if (id == 1) slotOne.setOnFinished(onFinished);
    else if (id == 2) slotTwo.setOnFinished(onFinished);
  }

  public void resetAll() {
    // Makes the same calls as resetAllSlots.
    slotTwo.resetState();
    slotOne.resetState();
  }

  public void stopSlot(byte id) {
    if (id == 1) slotOne.slash();
    else if (id == 2) slotTwo.slash();
  }

  public void spinSlot(byte id) {
    // Triggers the chosen knife's drop-and-shake.
    if (id == 1) slotOne.dropAndShake();
    else if (id == 2) slotTwo.dropAndShake();
  }
}
