/*
 * A 94 px block image on a 102 px grid that shows pops[state] from BoardBodies, hides at state 0,
 * and swaps to a tinted plain-block drawable while highlighted. Callers slide it by whole cells or
 * explode it into a new state, and each such call first cancels any tween still running. The
 * selected and moving flags are only stored here for callers to set and read.
 */
package app.block;

import aurelienribon.tweenengine.Timeline;

import app.assets.AtlasAssets;
import app.game.config.Colors;
import app.physics2.BoardBodies;
import shooting.Coordinate;

/**
 * A board block whose look follows its state byte. Slides and explosions run on its own tween
 * manager, which act advances each frame.
 */
public class BlockActor extends BaseBlockActor {

  private final BoardBodies blockSheets;

  private final Coordinate gridPosition;

  private final aurelienribon.tweenengine.TweenManager tweenManager;

  private byte state;
  private boolean selected;
  private boolean moving;

  public BlockActor(BoardBodies blockSheets, int x, int y) {
    super(AtlasAssets.drawableAtlas.findRegion("block"));

    this.blockSheets = blockSheets;

    setGridPosition(x, y);

    gridPosition = new Coordinate();
    tweenManager = new aurelienribon.tweenengine.TweenManager();
    // reset only clears the flags; state stays at its default 0 and the atlas "block" region stays
    // shown until setState is called.
    reset();
  }

  /**
   * The 4 px margin on each side widens the 94 px box to 102 px, the cell pitch, so the
   * containsPoint boxes of neighbouring cells meet with no gap.
   */
  private float rightEdge() {
    return getX() + getWidth() + 4.0f;
  }

  private float topEdge() {
    return getY() + getHeight() + 4.0f;
  }

  private float leftEdge() {
    return getX() - 4.0f;
  }

  private float bottomEdge() {
    return getY() - 4.0f;
  }

  @Override
  public void act(float deltaTime) {
    super.act(deltaTime);

    tweenManager.update(deltaTime);
  }

  public void slideDown(int gravitableCount) {
    // killAll stops an earlier slide or explosion; a killed explosion never reaches its callback,
    // so its state change is dropped.
    tweenManager.killAll();

    // The target is the centre point moved down by whole cells: slideDown(2) lowers it 204 px over
    // 0.25 s, bouncing at the end.
    aurelienribon.tweenengine.Tween
        .to(this, 2, 0.25f)
        .target(getX(1), getY(1) - gravitableCount * 102)
        .ease(aurelienribon.tweenengine.equations.Bounce.OUT)
        .start(tweenManager);
  }

  public byte getState() {
    return state;
  }

  public boolean isSelected() {
    return selected;
  }

  public boolean hasState(byte block) {
    return state == block;
  }

  public boolean isMoving() {
    return moving;
  }

  public boolean containsPoint(float x, float y) {
    return leftEdge() <= x
        && rightEdge() >= x
        && bottomEdge() <= y
        && topEdge() >= y;
  }

  public void slideLeft(int gravitableCount) {
    tweenManager.killAll();
    aurelienribon.tweenengine.Tween
        .to(this, 2, 0.25f)
        .target(getX(1) - gravitableCount * 102, getY(1))
        .ease(aurelienribon.tweenengine.equations.Quart.OUT)
        .start(tweenManager);
  }

  public void slideRight(int gravitableCount) {
    tweenManager.killAll();

    aurelienribon.tweenengine.Tween
        .to(this, 2, 0.25f)
        .target(getX(1) + gravitableCount * 102, getY(1))
        .ease(aurelienribon.tweenengine.equations.Quart.OUT)
        .start(tweenManager);
  }

  public void reset() {
    setSelected(false);
    setMoving(false);
  }

  public void explode(final byte newState) {
    tweenManager.killAll();
    // The first tween ends after 0.25 s, and its completion callback swaps the state, so the new
    // look appears between the two halves of a 0.5 s sequence.
    Timeline.createSequence()
        .push(
            aurelienribon.tweenengine.Tween
                .to(this, 3, 0.25f)
                .target(0.0f, 1.0f)
                .ease(aurelienribon.tweenengine.equations.Quart.IN)
                .setCallback(
                    new aurelienribon.tweenengine.TweenCallback() {
                      @Override
                      public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                        setState(newState);
                      }
                    }))
        .push(
            aurelienribon.tweenengine.Tween
                .to(this, 3, 0.25f)
                .target(1.0f, 1.0f)
                .ease(aurelienribon.tweenengine.equations.Quart.OUT))
        .start(tweenManager);
  }

  public void setSelected(boolean selected) {
    this.selected = selected;
  }

  public void setState(byte state) {
    // Out-of-range states fall back to 1, so setState((byte) 9) shows pops[1].
    if (state < 0 || state > 5) {
      state = 1;
    }
    this.state = state;
    if (state == 0) {
      setVisible(false);
    } else {
      // Resetting to white undoes the quarter tint a highlight may have left.
      setColor(Colors.white);
      setDrawable(blockSheets.getPops()[state]);
      setVisible(true);
    }
  }

  public void setGridPosition2(int x, int y) {
    gridPosition.i = (x);
    gridPosition.j = (y);
  }

  public void setHighlighted(boolean value) {
    if (value) {
      setDrawable(blockSheets.getBlock());
      setColor(Colors.whiteQuarter);
    } else {
      // Unhighlighting does not touch visibility, so a block at state 0 gets pops[0] but stays
      // hidden.
      setDrawable(blockSheets.getPops()[state]);
      setColor(Colors.white);
    }
  }

  public void setMoving(boolean moving) {
    this.moving = moving;
  }
}
