/*
 * Drives one FruitPicker through slot-style calls. spinSlot makes a selection and shows the
 * picker, resetSlot hides it, and stopSlot resets it and then selects again. getSlotState and
 * getSlotResult read the picker's state and chosen value back.
 */
package app.slots;

import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.utils.Align;

import pelvoro.MileVanAnimations;

import milevan.FruitPicker;

import functional.Callback;

/**
 * Scene2D Group holding a single centred {@link FruitPicker}. Slot ids 1 and 2 choose which of
 * the picker's flags an operation reads or sets.
 */
public final class SingleSlotScene extends Group {
  private final FruitPicker reel;

  /**
   * Builds the scene with a single centred picker, hidden at first.
   */
  public SingleSlotScene(MileVanAnimations assets) {
    setSize(1080, 1920);
    reel = new FruitPicker(assets);
    reel.setPosition(getWidth() / 2f, getHeight() / 2f, Align.center);
    reel.setVisible(false);
    addActor(reel);
  }

  public boolean spinSlot(byte slotId, Callback<Boolean> onStopped) {
    // The callback, when given, receives the same result that is returned.
    boolean stopped = reel.setSelection(slotId);
    reel.setVisible(true);
    if (onStopped != null) onStopped.accept(stopped);
    return stopped;
  }

  public void setSlotLocked(byte slotId) {
    // Id 2 throws instantly; any other id throws without the instant flag.
    boolean instant = slotId == 2;
    reel.throwFruit(instant);
  }

  public void setSpeed(float speedMultiplier) {
    reel.advanceTweens(speedMultiplier);
  }

  public byte getSlotState() {
    return reel.getState();
  }

  public byte getSlotResult() {
    return reel.getSelected();
  }

  public boolean isSlotStopped(byte slotId) {
    // Id 1 reads the picker's visible flag and id 2 its enabled flag; other ids give false.
    if (slotId == 1) return reel.isVisibleFlag();
    if (slotId == 2) return reel.isEnabled();
    return false;
  }

  public void resetSlot() {
    reel.setVisible(false);
  }

  public void stopReel() { reel.reset(); }

  public void stopSlot(byte slotId) {
    // Resets the picker before selecting again, with no callback.
    stopReel();
    spinSlot(slotId, null);
  }

  public void setSlotEnabled(byte slotId, boolean enabled) {
    if (slotId == 1) reel.setVisibleFlag(enabled);
    else if (slotId == 2) reel.setEnabled(enabled);
  }
}
