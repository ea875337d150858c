package app.block;

import aurelienribon.tweenengine.Timeline;

import app.physics2.BoardBodies;

public class BlockPickerButton extends com.badlogic.gdx.scenes.scene2d.ui.Image {

  private final BoardBodies blockSheets;

  private final aurelienribon.tweenengine.d_2 tweenManager;

  public BlockPickerButton(BoardBodies blockSheets, int x, int y) {
    // Starts on index 1 of getPopsSb().
    super(blockSheets.getPopsSb()[1]);

    this.blockSheets = blockSheets;

    setSize(132, 132);
    setOrigin(1);

    setPreviewPosition(x, y);

    tweenManager = new aurelienribon.tweenengine.d_2();
  }

  private void setPreviewPosition(int x, int y) {
    // Same 102 spacing and 83/426 offset as BaseBlockActor.setGridPosition. Keep the two in step.
    setPosition(x * 102 + 83, y * 102 + 426, 1);
  }

  @Override
  public void act(float deltaTime) {
    super.act(deltaTime);

    tweenManager.d(deltaTime);
  }

  public void setPreviewState(byte state) {
    // Out-of-range values map to 0 here, whereas BlockActor.setState maps them to 1.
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

  /**
   * The later callback clears the preview to state 0 and then runs r, so r sees an empty preview.
   * r must not be null.
   */
  public void flashThenSetState(final byte newState, final Runnable r) {
    Timeline.H()
        .J(
            aurelienribon.tweenengine.c_2
                .G(
                    new t1.b_2() {
                      @Override
                      public void a(int type, aurelienribon.tweenengine.a_2<?> source) {
                        setPreviewState(newState);
                      }
                    }))
        .K(0.25f)
        .w(
            new t1.b_2() {
              @Override
              public void a(int type, aurelienribon.tweenengine.a_2<?> source) {
                setPreviewState((byte) 0);

                r.run();
              }
            })
        .x(8)
        .z(tweenManager);
  }
}
