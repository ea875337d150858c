/*
 * A 132 px preview image on the same 102 px grid as the blocks that shows getPopsSb()[state] for
 * states 1 to 5. flashThenSetState shows a state for 0.25 s, hides the image and then runs the
 * given Runnable, all on a tween manager that act advances.
 */
package app.block;

import aurelienribon.tweenengine.Timeline;

import app.physics2.BoardBodies;

public class BlockPickerButton extends com.badlogic.gdx.scenes.scene2d.ui.Image {

  private final BoardBodies blockSheets;

  private final aurelienribon.tweenengine.TweenManager tweenManager;

  public BlockPickerButton(BoardBodies blockSheets, int x, int y) {
    super(blockSheets.getPopsSb()[1]);

    this.blockSheets = blockSheets;

    setSize(132, 132);
    setOrigin(1);

    setPreviewPosition(x, y);

    tweenManager = new aurelienribon.tweenengine.TweenManager();
  }

  private void setPreviewPosition(int x, int y) {
    setPosition(x * 102 + 83, y * 102 + 426, 1);
  }

  @Override
  public void act(float deltaTime) {
    super.act(deltaTime);

    tweenManager.update(deltaTime);
  }

  /**
   * Unlike BlockActor, out-of-range states fall back to 0 and hide the button.
   */
  public void setPreviewState(byte state) {
    if (state < 0 || state > 5) {
      state = 0;
    }

    if (state == 0) {
      setVisible(false);
    } else {
      setDrawable(blockSheets.getPopsSb()[state]);
      setVisible(true);
    }
  }

  public void flashThenSetState(final byte newState, final Runnable r) {
    Timeline.createSequence()
        .push(
            aurelienribon.tweenengine.Tween
                .call(
                    new aurelienribon.tweenengine.TweenCallback() {
                      @Override
                      public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                        setPreviewState(newState);
                      }
                    }))
        .pushPause(0.25f)
        .setCallback(
            new aurelienribon.tweenengine.TweenCallback() {
              @Override
              public void onEvent(int type, aurelienribon.tweenengine.BaseTween<?> source) {
                setPreviewState((byte) 0);

                r.run();
              }
            })
        .setCallbackTriggers(8)
        .start(tweenManager);
  }
}
